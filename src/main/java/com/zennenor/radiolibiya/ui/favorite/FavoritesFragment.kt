/*
 * Shows the hosting MainActivity's favorite stations in a RecyclerView and scrolls to the current
 * station when it is among them. onCreateView sets up the list view and then calls reloadList,
 * which re-reads the activity's list and builds a new adapter each time. notifyDataSetChanged only
 * redraws the existing adapter without re-reading the list. reloadList uses stationListView, so it
 * must not run before onCreateView has set it.
 */
package com.zennenor.radiolibiya.ui.favorite

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.data.db.StationData
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.ui.adapter.StationListAdapter
import com.zennenor.radiolibiya.ui.customView.MarginItemDecoration

class FavoritesFragment : Fragment() {
    
    private var adapter: StationListAdapter? = null
    
    /**
     * Holds the list object taken from the activity's favStationList on each reload.
     */
    protected var mStationList: List<StationData>? = null

    private var stationListView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_favorites, container, false)

        stationListView = v.findViewById(R.id.station_list_favorites)
        stationListView!!.itemAnimator = DefaultItemAnimator()
        stationListView!!.addItemDecoration(MarginItemDecoration(requireContext(), 40, 70))
        reloadList()

        return v
    }

    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun reloadList() {
        // When the fragment has no activity, the cast gives null and the reload does nothing.
        val parentActivity = activity as MainActivity?

        if(parentActivity != null) {
            mStationList = parentActivity.favStationList

            val currentStation = parentActivity.currentStation
            // Stays at -1 when there is no current station or it is not a favorite.
            var index = -1

            if(currentStation != null && mStationList != null) {
                for((i, item) in mStationList!!.withIndex()) {
                    // Stations are matched by name, and the first match wins.
                    if(item.name == currentStation.name) {
                        index = i
                        break
                    }
                }
            }

            // define adapter
            adapter = if(index >= 0)
            // provide the first visible index
                StationListAdapter(requireContext(), mStationList, index)
            else
                StationListAdapter(requireContext(), mStationList)


            // define view
            stationListView!!.adapter = adapter
            stationListView!!.layoutManager = LinearLayoutManager(context)

            // A match at index 0 needs no scroll because the list already starts at the top. A
            // match at index 3, for example, scrolls to position 3.
            if(index > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                stationListView!!.layoutManager!!.scrollToPosition(index)
        }
    }
}
