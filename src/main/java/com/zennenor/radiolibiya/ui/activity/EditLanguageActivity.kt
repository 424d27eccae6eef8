/*
 * Shows a three-button language picker for Arabic, English and French and highlights the button
 * for the current language. The current language is read from the Paper key "APP_LANGUAGE", or
 * else taken from the device locale. buttonClicked restyles all three buttons and stores the
 * chosen code. If the code differs from the language the screen opened with, it applies the locale
 * through Lingver and restarts into MainActivity, stopping PlayerService. appLanguage is set only
 * in onCreate, so it is the baseline that every later click is compared against.
 */
package com.zennenor.radiolibiya.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.yariksoffice.lingver.Lingver
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.services.PlayerService
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.util.GlobalUtils

import io.paperdb.Paper

import java.util.Locale

class EditLanguageActivity : AppCompatActivity() {

    private val TAG = "EditLanguageActivity"
    private lateinit var arabicButton: Button
    private lateinit var englishButton: Button
    private lateinit var frenchButton: Button
    private lateinit var back: ImageView
    /**
     * Language code in effect when the screen opened; buttonClicked compares each choice against
     * it to decide whether a locale change and restart are needed.
     */
    var appLanguage = ""
    var playerService: PlayerService? = PlayerService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_language)
        arabicButton = findViewById(R.id.arabic_button)
        frenchButton = findViewById(R.id.french_language)
        englishButton = findViewById(R.id.english_button)
        back = findViewById(R.id.menu_image_view)

        if (Paper.book().contains("APP_LANGUAGE")) {
            appLanguage = Paper.book().read("APP_LANGUAGE")!!
            Log.e(TAG, "init: " + appLanguage)
        } else {
            // Keeps the first two characters of the locale tag: "en-US" gives "en", while "de-DE"
            // gives "de", which matches no branch below, so no button starts highlighted.
            appLanguage = Locale.getDefault().toLanguageTag().take(2)
            Log.e(TAG, "init1: " + appLanguage)
        }
        // Highlights the stored language on entry; because appLanguage already equals the code,
        // this call only restyles and rewrites the stored value without restarting.
        when (appLanguage) {
            "ar" -> buttonClicked(0)
            "en" -> buttonClicked(1)
            "fr" -> buttonClicked(2)
        }

        arabicButton.setOnClickListener { buttonClicked(0) }
        frenchButton.setOnClickListener { buttonClicked(2) }
        englishButton.setOnClickListener { buttonClicked(1) }
        back.setOnClickListener { navigateToMain() }
    }

    /**
     * Delegates to back handling, so it returns to whatever screen is below rather than starting
     * MainActivity.
     */
    fun navigateToMain() {
        onBackPressed()
    }

    /**
     * Lingver applies and keeps the locale; restart is then needed so activities already showing
     * are rebuilt with the new resources.
     */
    private fun setNewLocale(language: String, country: String) {
        Lingver.getInstance().setLocale(this, language, country)
        restart()
    }

    private fun followSystemLocale() {
        Lingver.getInstance().setFollowSystemLocale(this);
        restart()
    }

    /**
     * NEW_TASK plus CLEAR_TASK finishes every activity in the task, including this one, so
     * MainActivity starts fresh under the new locale; the player service is stopped at the same
     * time.
     */
    fun restart() {
        val context: Context = this@EditLanguageActivity
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        stopService(Intent(context, PlayerService::class.java))
        Toast.makeText(context, getString(R.string.app_restarted), Toast.LENGTH_SHORT).show()
    }

    // index: 0 = Arabic, 1 = English, 2 = French
    fun buttonClicked(index: Int) {

        // Each branch follows one pattern: the chosen button gets a blue tint, white text and
        // width 280, and the other two lose the tint and get blue text and width 200.
        when (index) {
            0 -> {
                arabicButton.backgroundTintList =
                    applicationContext.resources.getColorStateList(R.color.colorBlue)
                arabicButton.setTextColor(resources.getColor(R.color.colorWhite))
                englishButton.backgroundTintList = null
                englishButton.setTextColor(resources.getColor(R.color.colorBlue))
                frenchButton.backgroundTintList = null
                frenchButton.setTextColor(resources.getColor(R.color.colorBlue))
                val arabicparams = arabicButton.layoutParams
                arabicparams.width =
                    GlobalUtils.toDP(applicationContext, 280)
                val englishparams = englishButton.layoutParams
                englishparams.width =
                    GlobalUtils.toDP(applicationContext, 200)
                val frenchparams = frenchButton.layoutParams
                frenchparams.width =
                    GlobalUtils.toDP(applicationContext, 200)
                // Stored before the comparison, so the choice persists even when no restart
                // follows.
                Paper.book().write("APP_LANGUAGE", "ar")
                // Restart only when the language actually changes: if the screen opened under
                // "en", tapping Arabic calls setNewLocale("ar", "AR"), while tapping English again
                // only restyles.
                if (appLanguage != "ar") {
                    Paper.book().write("APP_LANGUAGE", "ar")
                    setNewLocale("ar", "AR")
                }

            }
            2 -> {

                frenchButton.backgroundTintList =
                    applicationContext.resources.getColorStateList(R.color.colorBlue)
                frenchButton.setTextColor(resources.getColor(R.color.colorWhite))
                arabicButton.backgroundTintList = null
                arabicButton.setTextColor(resources.getColor(R.color.colorBlue))
                englishButton.backgroundTintList = null
                englishButton.setTextColor(resources.getColor(R.color.colorBlue))
                val arabicparams = arabicButton.layoutParams
                arabicparams.width =
                    GlobalUtils.toDP(applicationContext, 200)
                val englishparams = englishButton.layoutParams
                englishparams.width =
                    GlobalUtils.toDP(applicationContext, 200)
                val frenchparams = frenchButton.layoutParams
                frenchparams.width =
                    GlobalUtils.toDP(applicationContext, 280)
                Paper.book().write("APP_LANGUAGE", "fr")
                if (appLanguage != "fr") {
                    Paper.book().write("APP_LANGUAGE", "fr")
                    setNewLocale("fr", "FR")
                }


            }
            1 -> {

                englishButton.backgroundTintList =
                    applicationContext.resources.getColorStateList(R.color.colorBlue)
                englishButton.setTextColor(resources.getColor(R.color.colorWhite))
                arabicButton.backgroundTintList = null
                arabicButton.setTextColor(resources.getColor(R.color.colorBlue))
                frenchButton.backgroundTintList = null
                frenchButton.setTextColor(resources.getColor(R.color.colorBlue))
                val arabicparams = arabicButton.layoutParams
                arabicparams.width = GlobalUtils.toDP(
                    applicationContext,
                    200
                )
                val englishparams = englishButton.layoutParams
                englishparams.width =
                    GlobalUtils.toDP(applicationContext, 280)
                val frenchparams = frenchButton.layoutParams
                frenchparams.width =
                    GlobalUtils.toDP(applicationContext, 200)

                Paper.book().write("APP_LANGUAGE", "en")
                if (appLanguage != "en") {
                    Paper.book().write("APP_LANGUAGE", "en")

                    // English is applied with country "US", whereas Arabic and French use "AR" and
                    // "FR".
                    setNewLocale("en", "US")
                }

            }

        }
        // The widths above were changed directly on the existing layout params, so a new layout
        // pass is requested for the new sizes to be applied.
        arabicButton.requestLayout()
    }
}
