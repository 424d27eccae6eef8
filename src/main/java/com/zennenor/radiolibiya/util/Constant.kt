/*
 * Holds a language preference key and locale codes for French, English and Arabic, plus channel,
 * session and id values for playback and download notifications.
 */
package com.zennenor.radiolibiya.util

object Constant {
    const val APP_LANGUAGE = "APP_LANGUAGE"

    // French
    const val LANGUAGE_FRENCH = "fr"
    const val LANGUAGE_FRENCH_COUNTRY = "FR"

    // English
    const val LANGUAGE_ENGLISH = "en"
    const val LANGUAGE_ENGLISH_COUNTRY = "US"

    // Arabe
    const val LANGUAGE_ARABE = "ar"
    const val LANGUAGE_ARABE_COUNTRY = "AR"

    // Notification and playback
    const val PLAYBACK_CHANNEL_ID = "zennenor_radio_tunisia"
    /**
     * Playback uses id 1 and downloads use id 2; a notification posted with an id already in use
     * replaces the earlier one.
     */
    const val PLAYBACK_NOTIFICATION_ID = 1
    const val MEDIA_SESSION_TAG = "zennenor_radio_session"
    
    // Download notifications
    const val DOWNLOAD_CHANNEL_ID = "zennenor_download_channel"
    const val DOWNLOAD_NOTIFICATION_ID = 2
}
