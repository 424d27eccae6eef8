/*
 * Covers the launch path of RadioLibiya and MainActivity. The first test shows that a fresh
 * install opens Explore and any later launch opens Home; the second recreates MainActivity and
 * waits for the old instance's background thread to end. The third checks the banner and
 * interstitial paths, which show nothing, and the last binds OnboardingItemAdapter directly, with
 * no activity.
 */
package com.zennenor.radiolibiya

import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennenor.radiolibiya.data.OnboardingItem
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.ui.adapter.OnboardingItemAdapter
import com.zennenor.radiolibiya.ui.home.HomeFragment
import com.zennenor.radiolibiya.ui.station.ExploreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun firstLaunchOpensExploreAndLaterOnesHome() {
        // AppTest's tearDown clears prefs, Paper and the database after each test, so this first
        // launch is a fresh install and the second one in the same test is not.
        val first = startMain()
        assertSame(app, RadioLibiya.appInstance)
        assertEquals("fr", RadioLibiya.language)
        assertTrue(first.selectedFragment is ExploreFragment)
        assertEquals(R.id.nav_explore, first.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)

        val second = startMain()
        assertTrue(second.selectedFragment is HomeFragment)
    }

    @Test
    fun recreatingMainEndsTheOldActivitysCheckingThread() {
        val old = startMain()
        // checkingThread is private, so it is read by reflection before recreation replaces the
        // activity.
        val thread = MainActivity::class.java.getDeclaredField("checkingThread").apply { isAccessible = true }.get(old) as Thread
        // Recreated just after one of the thread's checks, so its next check follows the new onCreate.
        shadowOf(Looper.getMainLooper()).idle()
        // A busy wait, not an idle: idling would run the hide message, which is the sign that the
        // thread has just made a check.
        while (!old.mHandler.hasMessages(MainActivity.MSG_HIDE_NOW_PLAYING_BAR)) Thread.sleep(5)
        controllers.last().recreate()
        // Three seconds bounds how long the old thread may outlive its activity once the new
        // onCreate has run.
        idleUntil(3000) { !thread.isAlive }
    }

    @Test
    fun adsAndPushRunThroughStandInsThatFillNothing() {
        val activity = startMain()
        val banner = activity.findViewById<LinearLayout>(R.id.ll_ads).getChildAt(0) as AdView
        assertEquals(activity.getString(R.string.aduid), banner.adUnitId)
        // No children and zero height mean the banner takes no room in ll_ads.
        assertEquals(0, banner.childCount)
        assertEquals(0, banner.height)
        // A second pause offers an interstitial, which never loads: nothing is shown.
        activity.showInterstitial()
        activity.showInterstitial()
        // Null means neither call started an activity, and the check below shows the selected tab
        // is unchanged.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.selectedFragment is ExploreFragment)
    }

    @Test
    fun onboardingShowsOnePagePerItem() {
        val pages = listOf(OnboardingItem(R.drawable.play, "Listen", "Live radio"), OnboardingItem(R.drawable.star, "Keep", "Your favourites"))
        val adapter = OnboardingItemAdapter(pages)
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // Binding position 1 rather than 0 shows the holder takes the second item's image and
        // texts, not the first's.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(2, adapter.itemCount)
        assertEquals(R.drawable.star, shadowOf(holder.itemView.findViewById<ImageView>(R.id.imageOnboarding).drawable).createdFromResId)
        assertEquals("Keep", holder.itemView.findViewById<TextView>(R.id.textTitle).text)
        assertEquals("Your favourites", holder.itemView.findViewById<TextView>(R.id.textDescription).text)
    }
}
