/*
 * Drives the search tab through MainActivity's bottom navigation, against the directory server
 * that AppTest starts before each test. openSearch selects the search item and waits until the
 * name field is in the view tree; each test then types into that field and checks the toast and
 * the result rows. A query of "radio" must give two rows in a fixed order, while "ra" is refused
 * at once and the tab can still be left for settings.
 */
package com.zennenor.radiolibiya

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.ui.search.SearchFragment
import com.zennenor.radiolibiya.ui.setting.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    private fun openSearch(): MainActivity {
        val activity = startMain()
        // Setting selectedItemId runs the navigation listener as a tap would, so the fragment swap
        // happens without touching the view.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_search
        idleUntil { activity.findViewById<EditText>(R.id.search_text_name) != null }
        assertTrue(activity.selectedFragment is SearchFragment)
        return activity
    }

    @Test
    fun threeLettersSearchLibyasStationsByClickCount() {
        val activity = openSearch()
        activity.findViewById<EditText>(R.id.search_text_name).setText("radio")
        // Two waits are needed: the reply comes back through Retrofit, whose callbacks ApiClient
        // posts to the main looper, and the rows appear only after a later layout pass.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Found 2 stations." }
        val list = activity.findViewById<RecyclerView>(R.id.station_list_search)
        idleUntil { list.childCount == 2 }
        // Reading children 0 and 1 is in range only because the wait above held childCount at
        // exactly 2.
        val names = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.stationTitle).text }
        assertEquals(listOf("Benghazi Music Radio", "Old Medina Radio"), names)
    }

    @Test
    fun shorterInputAsksForKeywordsAndLeavingTheScreenWorks() {
        val activity = openSearch()
        activity.findViewById<EditText>(R.id.search_text_name).setText("ra")
        // No idling comes between setText and this check, so the refusal toast must be shown while
        // setText runs.
        assertEquals("Please input search keywords.", ShadowToast.getTextOfLatestToast())
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_setting
        idleUntil { activity.findViewById<TextView>(R.id.version) != null }
        assertTrue(activity.selectedFragment is SettingsFragment)
    }
}
