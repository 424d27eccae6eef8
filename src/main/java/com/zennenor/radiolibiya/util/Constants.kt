/*
 * Holds the Play Store link prefix, preference key names and the preferences file name that
 * SharedPrefUtils opens.
 */
package com.zennenor.radiolibiya.util

object Constants {

    const val PLAY_STORE_URL_PREFIX: String = "https://play.google.com/store/apps/details?id="

    object SharedPref {
        const val THEME_COLOR = "theme_color"
        const val LANGUAGE = "selected_language"
        const val SHOW_SWIPE = "showswipe"
    }

    const val myPreferences: String = "MyPreferences"
}
