/*
 * Application class that sets up process-wide services at startup: local storage, app language,
 * push messaging and ads. Android calls attachBaseContext first, which creates the LocaleManager.
 * Then onCreate initialises Paper, chooses the language from Paper or the device locale, starts
 * OneSignal and MobileAds, and builds the AppOpenManager. The companion object holds state shared
 * across the app, such as the application instance, the stored language and the locale manager,
 * all assigned during startup.
 */
package com.zennenor.radiolibiya

import android.app.Dialog
import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.google.android.gms.ads.MobileAds
import com.onesignal.OneSignal
import com.yariksoffice.lingver.Lingver
import com.zennenor.radiolibiya.ui.activity.AppOpenManager
import com.zennenor.radiolibiya.util.getSharedPrefInstance
import com.zennenor.radiolibiya.util.LocaleManager
import com.zennenor.radiolibiya.util.SharedPrefUtils

import io.paperdb.Paper

import java.util.Locale

const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

class RadioLibiya : MultiDexApplication() {
    private lateinit var appOpenManager: AppOpenManager
    override fun onCreate() {
        super.onCreate()
        // Paper must be initialised here, before initApplicationLanguage reads its book.
        Paper.init(this)
        initApplicationLanguage()
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)

        appInstance = this
        mContext = this

        // Reads the saved language choice and uses "fr" when none is stored. This value is kept
        // apart from the Lingver setup done in initApplicationLanguage.
        language = getSharedPrefInstance().getStringValue(
            "selected_language",
            "fr"
        )

        MobileAds.initialize(this) {}
        appOpenManager = AppOpenManager(this)
    }

    private fun initApplicationLanguage() {
        // A language saved in Paper under APP_LANGUAGE wins over the device locale, and the !!
        // assumes that key never holds null.
        if (Paper.book().contains("APP_LANGUAGE")) {
            // check paper preferred language
            val paperLanguage = Paper.book().read<String>("APP_LANGUAGE")
            // change language
            Lingver.init(this, paperLanguage!!)
        } else {
            // check Android OS preferred language
            val autoLocalization = Locale.getDefault().toLanguageTag()

            // Only the first two characters of the tag are kept, so "en-US" becomes "en" and
            // Lingver gets a bare language code.
            Lingver.init(this, autoLocalization.take(2))
        }
    }

    // Init context
    override fun attachBaseContext(base: Context) {
        localeManager = LocaleManager(base)
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {
        private var mContext: RadioLibiya? = null
        lateinit var language: String

        var appTheme = 0

        val context: RadioLibiya?
            get() = mContext

        var sharedPrefUtils: SharedPrefUtils? = null
        var noInternetDialog: Dialog? = null

        lateinit var localeManager: LocaleManager
        lateinit var appInstance: RadioLibiya
            private set
    }
}
