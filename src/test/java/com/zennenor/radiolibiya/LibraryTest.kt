/*
 * Checks favourites and play history from end to end: taps on Explore's rows and on the
 * now-playing bar, what the database stores, and what Home's Recent and Favourites tabs list.
 * Stored favourites are read from the DAO, and a tab is opened by choosing Home in the bottom
 * navigation and then selecting the tab.
 */
package com.zennenor.radiolibiya

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.zennenor.radiolibiya.data.db.AppDatabase
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Favourites and history, through Explore's rows, the now-playing bar and Home's two tabs. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest : AppTest() {

    /**
     * Both helpers use the index of a row attached now, not an adapter position.
     */
    private fun RecyclerView.tap(row: Int, id: Int) = getChildAt(row).findViewById<View>(id).performClick()

    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.stationTitle).text.toString() }

    /**
     * Reads straight from the database, so it shows what was stored whatever any list draws.
     */
    private fun favourites() = AppDatabase.getInstance(app).stationDao().getAllFavorites().map { it.name }

    /** Opens Home and its tab: 0 is Recent, 1 is Favourites. */
    private fun homeTab(activity: MainActivity, tab: Int, list: Int): RecyclerView {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_home
        // Home's tab layout is waited for because its views appear on a later looper turn.
        idleUntil { activity.findViewById<TabLayout>(R.id.home_tab) != null }
        activity.findViewById<TabLayout>(R.id.home_tab).getTabAt(tab)!!.select()
        idleUntil { activity.findViewById<RecyclerView>(list)?.isShown == true }
        return activity.findViewById(list)
    }

    @Test
    fun rowStarsAddFavouritesThatHomeListsAndRemoves() {
        val (activity, list) = startExplore()
        list.tap(0, R.id.fav)
        list.tap(1, R.id.fav)
        idleUntil { favourites().size == 2 }
        // The stored list puts Benghazi Music Radio (row 1) ahead of Tripoli Voice FM (row 0), so
        // its order is not the order of the taps.
        assertEquals(listOf("Benghazi Music Radio", "Tripoli Voice FM"), favourites())

        val tab = homeTab(activity, 1, R.id.station_list_favorites)
        idleUntil { tab.names() == listOf("Benghazi Music Radio", "Tripoli Voice FM") }
        val star = tab.getChildAt(0).findViewById<ImageView>(R.id.fav)
        star.performClick()
        // The star's icon changes at once, while the row leaves the list only on a later turn.
        assertEquals(R.drawable.star_blue, shadowOf(star.drawable).createdFromResId)
        idleUntil { tab.names() == listOf("Tripoli Voice FM") }
        assertEquals(listOf("Tripoli Voice FM"), favourites())
    }

    @Test
    fun theBarStarAddsAndRemovesThePlayingStation() {
        val (activity, list) = startExplore()
        list.tap(3, R.id.parent_layout)
        val star = activity.findViewById<ImageView>(R.id.fav_icon_bar)
        // The bar star is tapped only after the activity holds the tapped station as its current
        // one.
        idleUntil { activity.currentStation != null }
        star.performClick()
        assertEquals(listOf("Sabha Sport"), favourites())
        // No wait comes between the clicks and the checks, so each click changes the database and
        // the icon before it returns.
        assertEquals(R.drawable.star, shadowOf(star.drawable).createdFromResId)
        star.performClick()
        assertEquals(emptyList<String>(), favourites())
        assertEquals(R.drawable.star_outline, shadowOf(star.drawable).createdFromResId)
    }

    @Test
    fun recentListsPlayedStationsLatestFirst() {
        val (activity, list) = startExplore()
        // Rows 2, 0 and 1 are played in turn, with one second of looper time after each. Recent
        // must list them latest first: row 1, row 0, row 2.
        for (row in listOf(2, 0, 1)) {
            list.tap(row, R.id.parent_layout)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val tab = homeTab(activity, 0, R.id.station_list_history)
        idleUntil { tab.childCount == 3 }
        assertEquals(listOf("Benghazi Music Radio", "Tripoli Voice FM", "Misrata Quran"), tab.names())
    }
}
