/*
 * Drives MainActivity's Explore list against the local directory server that AppTest starts. The
 * tests cover the listed rows, pull-to-refresh, the failure toast, the search bar, and the click
 * count sent when a station plays. Loading and filtering finish on later looper turns, so each
 * check waits through idleUntil.
 */
package com.zennenor.radiolibiya

import android.graphics.drawable.PictureDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ExploreTest : AppTest() {

    /**
     * row is an index among the children attached now, not an adapter position.
     */
    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheWorkingLibyanStationsOfTheDirectory() {
        val list = startExplore().second
        // Libya has six stations in stubs/stations.json; one is broken and hidden.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("Benghazi Music Radio", list.text(1, R.id.stationTitle))
        assertEquals("Benghazi, Libya, Arabic, English", list.text(1, R.id.location))
        assertEquals("Pop, Music", list.text(1, R.id.description))
        // Each row with a country code shows its flag, an SVG from the flags URL.
        idleUntil { list.getChildAt(1).findViewById<ImageView>(R.id.flag).drawable is PictureDrawable }
    }

    @Test
    fun pullToRefreshLoadsAgainAndStopsTheSpinner() {
        val (activity, list) = startExplore()
        // Kept so identity can be checked: a finished refresh replaces the list object even when
        // the same five rows come back.
        val before = activity.exploreStationList
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout1)
        pullDown(swipe)
        idleUntil { activity.exploreStationList !== before && !swipe.isRefreshing }
        assertNotSame(before, activity.exploreStationList)
        assertEquals(5, list.adapter!!.itemCount)
    }

    @Test
    fun aFailedLoadShowsAToast() {
        // With the server stopped before the activity starts, the first directory request fails.
        // The next test's @Before starts the server again.
        Directory.stop()
        val activity = startMain()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.failed_load), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSearchBarFiltersTheRowsAndClearEmptiesIt() {
        val (activity, list) = startExplore()
        val bar = activity.findViewById<EditText>(R.id.search_bar)
        val clear = activity.findViewById<View>(R.id.clear)
        // Each pair is the text typed and the row count it must leave. SPORT shows that case is
        // ignored, and ly shows that a short fragment matches inside four of the five rows.
        for ((typed, expected) in listOf("benghazi" to 1, "SPORT" to 1, "ly" to 4, "english" to 2)) {
            bar.setText(typed)
            idleUntil { list.adapter!!.itemCount == expected }
        }
        // A row picked in a filtered list stays picked when the filter changes.
        idleUntil { list.childCount == 2 }
        list.getChildAt(1).findViewById<View>(R.id.parent_layout).performClick()
        bar.setText("jazz")
        // The station picked under english is Desert Jazz, the only match for jazz, so it must be
        // row 0 and still marked.
        idleUntil { list.adapter!!.itemCount == 1 && list.text(0, R.id.stationTitle) == "Desert Jazz" }
        assertTrue(list.getChildAt(0).isSelected)
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        idleUntil { list.adapter!!.itemCount == 5 }
        assertEquals("", bar.text.toString())
        assertEquals(View.GONE, clear.visibility)
    }

    @Test
    fun playingAStationCountsItsClickOnTheServer() {
        val list = startExplore().second
        val clicks = { clickCount("Misrata Quran") }
        val before = clicks()
        list.getChildAt(2).findViewById<View>(R.id.parent_layout).performClick()
        // The count is compared with its value just before the tap. This matters because the
        // server object lives on between tests in the run.
        idleUntil { clicks() == before + 1 }
    }

    /** Drags the list's top down by 600 px, as a finger does. */
    private fun pullDown(view: SwipeRefreshLayout) {
        // All the events share one down time, as one gesture does. Each move goes 60 px lower, so
        // the gesture ends at 10 + 10 × 60 = 610 px.
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (step in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, 10f + step * 60, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, x, 610f, 0))
        // On a device, drawing the spinner ends its settle animation, which calls the refresh
        // listener; Robolectric draws no frames, so the view is told as the draw pass tells it.
        val spinner = (0 until view.childCount).map(view::getChildAt).first { it !is RecyclerView }
        // The spinner is the first child that is not the list. onAnimationEnd is protected in
        // View, so reflection is needed to call it.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    private fun clickCount(name: String): Int {
        // Asks the directory server directly, not through the app, with spaces sent as +. The
        // first matching station's clickcount is used.
        val json = URL("http://127.0.0.1:18765/json/stations/search?name=" + name.replace(" ", "+")).readText()
        return Gson().fromJson(json, JsonArray::class.java)[0].asJsonObject["clickcount"].asInt
    }
}
