/*
 * Small helpers for screens: converting dp to pixels, starting an activity by its class, and
 * hiding the keyboard for a fragment.
 */
package com.zennenor.radiolibiya.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

object GlobalUtils {
    fun toDP(context: Context, dp: Int): Int {
        // Scales by the display density and truncates toward zero. For example, 10 dp at density
        // 2.625 gives 26.25, which becomes 26 px, not 27.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    fun navigateToActivity(activity: Activity, context: Context, target: Class<*>) {
        activity.startActivity(Intent(context, target))
    }
}

/**
 * Hides the soft keyboard from the fragment's window.
 */
fun hideKeyboard(fragment: Fragment) {
    // A fragment that is not attached to an activity has no window, so the function returns
    // without doing anything.
    val activity = fragment.activity ?: return
    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
}
