/*
 * Builds the settings screen, where each row opens something else: language editing through
 * GlobalUtils, the about activity, a share action through shareMyApp, and the store page for
 * rating the app. Every view lookup and click listener is set up in onCreateView, which also
 * writes a fixed version label. The rating row tries a store app first and falls back to a web
 * address when no app can open the market link.
 */
package com.zennenor.radiolibiya.ui.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.ui.activity.AboutActivity
import com.zennenor.radiolibiya.ui.activity.EditLanguageActivity
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.util.Constants
import com.zennenor.radiolibiya.util.GlobalUtils
import com.zennenor.radiolibiya.util.shareMyApp

class SettingsFragment : Fragment() {

    private var lan: String? = null
    private lateinit var lang: LinearLayout
    private lateinit var labout: LinearLayout
    private lateinit var lshare: RelativeLayout
    private lateinit var rlrate: RelativeLayout
    private lateinit var ver: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_settings, container, false)
        // Views are looked up once in each onCreateView. The lateinit fields are only valid from
        // this point on, and the click handlers below depend on that.
        lang = view.findViewById(R.id.llLanguage)
        labout = view.findViewById(R.id.llabout)
        lshare = view.findViewById(R.id.rlshare)
        rlrate = view.findViewById(R.id.rlrate)
        ver=view.findViewById(R.id.version)
        ver.text=" v 1.0.6"
        lang.setOnClickListener(View.OnClickListener {
            navigateToEditLanguage()
        })
        labout.setOnClickListener(View.OnClickListener {
            val i = Intent(activity, AboutActivity::class.java)
            startActivity(i)
        })
        lshare.setOnClickListener(
            View.OnClickListener {
                // The row's context is cast to MainActivity, so this fragment must be hosted by
                // that activity, or the click throws a ClassCastException.
                shareMyApp(lshare.context as MainActivity, "", "")
            }
        )
        rlrate.setOnClickListener(
            View.OnClickListener {
                fireRateAppIntent()
            }
        )
        return view
    }

    /**
     * Start editLanguage activity
     */
    private fun navigateToEditLanguage() {
        GlobalUtils.navigateToActivity(
            this.requireActivity(),
            this.requireContext(),
            EditLanguageActivity::class.java
        )
    }

    private fun fireRateAppIntent() {
        val packageName = requireActivity().packageName
        val intentToRate = Intent(Intent.ACTION_VIEW)
        intentToRate.data = Uri.parse("market://details?id=$packageName")
        try {
            startActivity(intentToRate)
        } catch (e: ActivityNotFoundException) {
            // No activity handled the market scheme, so the same package id is appended to the
            // store's web prefix and opened as an ordinary view intent instead.
            val googlePlayUrl = Constants.PLAY_STORE_URL_PREFIX + packageName
            val intentToGooglePlay = Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl))
            startActivity(intentToGooglePlay)
        }
    }


}
