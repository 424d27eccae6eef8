package com.zennenor.radiolibiya

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennenor.radiolibiya.ui.home.HomeFragment
import com.zennenor.radiolibiya.ui.station.ExploreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun firstLaunchOpensExploreAndLaterOnesHome() {
        val first = startMain()
        assertSame(app, RadioLibiya.appInstance)
        assertEquals("fr", RadioLibiya.language)
        assertTrue(first.selectedFragment is ExploreFragment)
        assertEquals(R.id.nav_explore, first.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)

        val second = startMain()
        assertTrue(second.selectedFragment is HomeFragment)
    }
}
