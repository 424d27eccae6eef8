/*
 * Holds at most one loaded app-open ad. It registers for every activity lifecycle event of the app
 * as soon as it is constructed, and starts the first load at once. When an activity starts and an
 * ad is waiting, the ad is taken, shown over that activity, and a new load begins. If no ad has
 * loaded yet, nothing is shown and no new load is started.
 */
package com.zennenor.radiolibiya.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.RadioLibiya

/**
 * Loads an app-open ad and shows it when an activity of the app comes to the front, if one has
 * loaded by then.
 */
class AppOpenManager(private val app: RadioLibiya) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null

    init {
        app.registerActivityLifecycleCallbacks(this)
        fetchAd()
    }

    private fun fetchAd() {
        AppOpenAd.load(app, app.getString(R.string.ad_open), AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }
            })
    }

    override fun onActivityStarted(activity: Activity) {
        val ad = appOpenAd ?: return
        // The field is cleared before the ad is shown, so another activity starting while the ad
        // is up cannot show the same ad again.
        appOpenAd = null
        ad.show(activity)
        fetchAd()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
