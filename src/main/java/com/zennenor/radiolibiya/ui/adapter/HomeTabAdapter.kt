/*
 * Backs a two-page ViewPager2 with a history page at position 0 and a favorites page at every
 * other position. Each page's fragment is created lazily and kept in a field. Those same fields
 * let reloadList and notifyDataChanged pass refresh calls on to whichever pages exist, so pages
 * not yet created are skipped.
 */
package com.zennenor.radiolibiya.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zennenor.radiolibiya.ui.favorite.FavoritesFragment
import com.zennenor.radiolibiya.ui.history.HistoryFragment

class HomeTabAdapter : FragmentStateAdapter {
    var favoritesFragment: FavoritesFragment? = null

    var historyFragment: HistoryFragment? = null

    constructor(fa: Fragment)
        : super(fa)

    /**
     * Fragments passed in here are returned by createFragment instead of new instances.
     */
    constructor(
        fa: Fragment,
        favoritesFragment: FavoritesFragment?,
        historyFragment: HistoryFragment?,
    ) : super(fa) {
        this.favoritesFragment = favoritesFragment
        this.historyFragment = historyFragment
    }

    /**
     * Position 0 maps to history and any other position, such as 1, maps to favorites; once a
     * fragment is stored, later calls return that same instance.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = when (position) {
            0  -> {
                if (historyFragment == null) {
                    historyFragment = HistoryFragment()
                }
                historyFragment!!
            }
            else -> {
                if (favoritesFragment == null) {
                    favoritesFragment = FavoritesFragment()
                }
                favoritesFragment!!
            }
        }

        return fragment
    }

    override fun getItemCount(): Int {
        // Must match the two branches in createFragment.
        return 2
    }

    fun reloadList() {
        if(favoritesFragment != null) favoritesFragment!!.reloadList()
        if(historyFragment != null)historyFragment!!.reloadList()
    }

    fun notifyDataChanged() {
        if(favoritesFragment != null) favoritesFragment!!.notifyDataSetChanged()
        if(historyFragment != null)historyFragment!!.notifyDataSetChanged()
    }
}
