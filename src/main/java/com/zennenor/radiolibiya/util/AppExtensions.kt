/*
 * Supplies one lazily created SharedPrefUtils stored on RadioLibiya and reused on later calls, and
 * shares the app by opening a chooser with the message followed by a Play Store link built from
 * the package name.
 */
package com.zennenor.radiolibiya.util

import android.content.Intent

import com.zennenor.radiolibiya.RadioLibiya
import com.zennenor.radiolibiya.ui.activity.main.MainActivity

fun getSharedPrefInstance(): SharedPrefUtils {
    return if (RadioLibiya.sharedPrefUtils == null) {
        RadioLibiya.sharedPrefUtils = SharedPrefUtils()
        RadioLibiya.sharedPrefUtils!!
    } else {
        RadioLibiya.sharedPrefUtils!!
    }
}

fun shareMyApp(context: MainActivity, subject: String, message: String) {
    try {
        val appUrl = Constants.PLAY_STORE_URL_PREFIX + context.packageName
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Body layout is a newline, the message, a blank line, the store URL, then a blank line.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + message + "\n\n" + appUrl + "\n\n")
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
