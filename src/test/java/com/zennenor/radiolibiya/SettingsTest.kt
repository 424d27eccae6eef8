/*
 * Checks the settings tab's rows and the language screen. openSettings switches the bottom
 * navigation to settings and waits for the share row; tap clicks a view and takes the next
 * activity start that Robolectric recorded, or null if there is none. Each row is judged by the
 * intent it starts. The language test stores Paper's APP_LANGUAGE before building
 * EditLanguageActivity, then follows a switch to French through Paper, the JVM default locale, the
 * app's configuration, a MainActivity restart, a stopped PlayerService and a toast.
 */
package com.zennenor.radiolibiya

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennenor.radiolibiya.services.PlayerService
import com.zennenor.radiolibiya.ui.activity.AboutActivity
import com.zennenor.radiolibiya.ui.activity.EditLanguageActivity
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    /**
     * The store's web address, which the share text must contain and which the rate row opens when
     * nothing handles the market link.
     */
    private val storeUrl = "https://play.google.com/store/apps/details?id=com.zennenor.radiolibiya"

    private fun openSettings(): MainActivity {
        val activity = startMain()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_setting
        idleUntil { activity.findViewById<View>(R.id.rlshare) != null }
        return activity
    }

    private fun MainActivity.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // nextStartedActivity removes the intent it returns, so each later tap sees only the start
        // it caused.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun eachRowStartsItsScreenOrIntent() {
        val activity = openSettings()
        assertEquals(" v 1.0.6", activity.findViewById<TextView>(R.id.version).text)

        // Share is wrapped in a chooser, so the message sits in the inner intent's EXTRA_TEXT
        // rather than on the chooser itself.
        val share = activity.tap(R.id.rlshare)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(storeUrl))

        // With activity checking off, Robolectric's default, a start is recorded even when no app
        // resolves it, so the market link comes back as it was sent.
        assertEquals(Uri.parse("market://details?id=com.zennenor.radiolibiya"), activity.tap(R.id.rlrate)!!.data)
        assertEquals(AboutActivity::class.java.name, activity.tap(R.id.llabout)!!.component!!.className)
        assertEquals(EditLanguageActivity::class.java.name, activity.tap(R.id.llLanguage)!!.component!!.className)
    }

    @Test
    fun rateFallsBackToTheStoresWebPage() {
        val activity = openSettings()
        val web = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Only the web URL gets a resolving activity; with checking on, the market start then
        // throws ActivityNotFoundException and the rate row must retry with storeUrl, whose URI is
        // the one asserted.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, browser)
        shadowOf(app).checkActivities(true)
        assertEquals(Uri.parse(storeUrl), activity.tap(R.id.rlrate)!!.data)
    }

    @Test
    fun theLanguageScreenMarksSwitchesAndGoesBack() {
        val blue = app.getColor(R.color.colorBlue)
        // Written before the screen is built, so the screen reads Arabic as the current choice
        // when it creates its buttons.
        Paper.book().write("APP_LANGUAGE", "ar")
        val screen = Robolectric.buildActivity(EditLanguageActivity::class.java).setup().get()
        val arabic = screen.findViewById<Button>(R.id.arabic_button)
        assertEquals(blue, arabic.backgroundTintList!!.defaultColor)
        // The unselected button keeps no tint list at all, so the current choice is told apart by
        // a blue tint on one button and null on the others.
        assertNull(screen.findViewById<Button>(R.id.french_language).backgroundTintList)

        screen.findViewById<Button>(R.id.french_language).performClick()
        assertEquals("fr", Paper.book().read<String>("APP_LANGUAGE"))
        // The choice has to reach three places: Paper, the JVM default locale and the
        // application's resources.
        assertEquals("fr", Locale.getDefault().language)
        assertEquals("fr", app.resources.configuration.locales[0].language)
        val restart = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertEquals(PlayerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(app.getString(R.string.app_restarted), ShadowToast.getTextOfLatestToast())
        // A MainActivity built from the restart intent must already resolve strings in French, as
        // this text shows.
        assertEquals("Explorer", Robolectric.buildActivity(MainActivity::class.java, restart).setup().get().getString(R.string.explore))

        // The menu image closes the language screen; isFinishing shows that finish was called.
        screen.findViewById<View>(R.id.menu_image_view).performClick()
        assertTrue(screen.isFinishing)
    }
}
