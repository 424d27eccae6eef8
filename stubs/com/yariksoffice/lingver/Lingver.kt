// Stand-in for Lingver (not served here): a small locale switcher. It keeps the chosen language in
// its own preferences and applies it to the JVM default, to the application and to every activity
// as it is created.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(private val prefs: SharedPreferences, private val systemLocale: Locale) {

    private val locale: Locale
        get() = if (prefs.getBoolean(KEY_FOLLOW_SYSTEM, false)) systemLocale
        else Locale(prefs.getString(KEY_LANGUAGE, "")!!, prefs.getString(KEY_COUNTRY, "")!!)

    fun setLocale(context: Context, language: String, country: String = "") {
        prefs.edit().putString(KEY_LANGUAGE, language).putString(KEY_COUNTRY, country)
            .putBoolean(KEY_FOLLOW_SYSTEM, false).apply()
        applyLocale(context, locale)
    }

    fun setFollowSystemLocale(context: Context) {
        prefs.edit().putBoolean(KEY_FOLLOW_SYSTEM, true).apply()
        applyLocale(context, locale)
    }

    companion object {
        private const val KEY_LANGUAGE = "language"
        private const val KEY_COUNTRY = "country"
        private const val KEY_FOLLOW_SYSTEM = "follow_system"
        private var instance: Lingver? = null

        /**
         * A language chosen before wins over defaultLanguage.
         */
        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            val prefs = application.getSharedPreferences("lingver", Context.MODE_PRIVATE)
            if (!prefs.contains(KEY_LANGUAGE)) prefs.edit().putString(KEY_LANGUAGE, defaultLanguage).apply()
            val lingver = Lingver(prefs, Locale.getDefault())
            instance = lingver
            // Only activity creation is watched; real Lingver also listens for configuration
            // changes on the application and applies the locale again when they happen.
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    applyLocale(activity, lingver.locale)
                }
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
            applyLocale(application, lingver.locale)
            return lingver
        }

        @JvmStatic
        fun getInstance(): Lingver = instance ?: throw IllegalStateException("Lingver should be initialized first")

        private fun applyLocale(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            for (resources in setOf(context.resources, context.applicationContext.resources)) {
                val config = Configuration(resources.configuration)
                config.setLocale(locale)
                @Suppress("DEPRECATION")
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        }
    }
}
