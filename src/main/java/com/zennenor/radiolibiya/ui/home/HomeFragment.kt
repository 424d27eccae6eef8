/*
 * Hosts a two-tab pager whose tabs are linked to a TabLayout, and takes the favorites and history
 * fragments from the host MainActivity. notifyDataSetChanged and reloadList just forward to the
 * HomeTabAdapter. They do nothing when the fragment has no activity or when onCreateView has not
 * yet built the adapter.
 */
package com.zennenor.radiolibiya.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.ui.adapter.HomeTabAdapter

class HomeFragment : Fragment() {

    private var viewPager : ViewPager2? = null
    private var tabLayout : TabLayout? = null
    private var homeTabAdapter : HomeTabAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        viewPager = view.findViewById(R.id.home_view_pager)
        tabLayout = view.findViewById(R.id.home_tab)
        val favoritesFragment = (activity as MainActivity).favoritesFragment
        val historyFragment = (activity as MainActivity).historyFragment

        // The three-argument adapter is used only when the activity holds both fragments;
        // otherwise the one-argument form is used.
        homeTabAdapter = if(favoritesFragment!=null && historyFragment!=null) HomeTabAdapter(this, favoritesFragment, historyFragment) else HomeTabAdapter(this)

        viewPager!!.adapter = homeTabAdapter
        // attach() fills the tabs from the adapter and keeps the selected tab and the pager page
        // in step.
        TabLayoutMediator(tabLayout!!, viewPager!!, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // Position 0 gets the recents label and the history icon; every other position
                // gets the favorites label and icon.
                if(position != 0) {
                    tab.text = getString(R.string.favoris)
                    tab.setIcon(R.drawable.fav)
                } else {
                    tab.text = getString(R.string.récents)
                    tab.setIcon(R.drawable.ic_history)
                }

            }
        }).attach()
        // Turns off saving and restoring of the pager's own view state.
        viewPager!!.isSaveEnabled = false
        return view
    }

    fun notifyDataSetChanged() {
        val mainActivity = activity as MainActivity?
        if(mainActivity!=null) {
            if(homeTabAdapter!=null) homeTabAdapter!!.notifyDataChanged()
        }
    }

    fun reloadList() {
        val mainActivity = activity as MainActivity?
        if(mainActivity!=null) {
            if(homeTabAdapter!=null) homeTabAdapter!!.reloadList()
        }
    }

}
