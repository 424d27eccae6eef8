/*
 * Shows the host MainActivity's history station list in a RecyclerView and marks the station that
 * is playing. onCreateView finds the list view, adds the animator and margin decoration, and then
 * calls reloadList, which needs that view to be set already. Each reloadList reads
 * historyStationList and currentStation from the activity, builds a new StationListAdapter and
 * layout manager, and scrolls to the playing station. notifyDataSetChanged only refreshes the
 * adapter from the last reload and does not re-read the activity's list.
 */
package com.zennenor.radiolibiya.ui.history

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
import java.util.Objects

class HistoryFragment : Fragment() {

    private var adapter: StationListAdapter? = null
    private var stationListView: RecyclerView? = null
    protected var mStationList: List<StationData>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_history, container, false)

        stationListView = view.findViewById(R.id.station_list_history)
        stationListView!!.setItemAnimator(DefaultItemAnimator())
        stationListView!!.addItemDecoration(
            MarginItemDecoration(
                requireContext(),
                40, 70
            )
        )
        reloadList()
        return view
    }

    /**
     * Does nothing until the first reload has created an adapter.
     */
    fun notifyDataSetChanged() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    fun reloadList() {
        // Skipped while the fragment has no host activity, so the list keeps its previous
        // contents.
        if (activity as MainActivity? != null) {
            mStationList = (activity as MainActivity).historyStationList
            // Stays -1 when nothing is playing or when no entry matches.
            var foundIndex = -1
            val currentStation: StationData? = (activity as MainActivity).currentStation
            // Locate the station currently playing so it can be highlighted
            if (currentStation != null && mStationList != null) {
                var indexStation = 0
                for (station in mStationList!!) {
                    // Stations are matched by name and the first match wins: with history [A, B,
                    // C] and B playing, foundIndex is 1.
                    if (station.name == currentStation.name) {
                        foundIndex = indexStation
                        break
                    }
                    indexStation += 1
                }
            }

            adapter = if (foundIndex >= 0) {
                StationListAdapter(
                    requireContext(),
                    mStationList, foundIndex
                )
            } else {
                StationListAdapter(requireContext(), mStationList)
            }
            stationListView!!.adapter = adapter
            stationListView!!.layoutManager = LinearLayoutManager(context)
            // Index 0 is already at the top of the fresh layout manager, so only later positions
            // are scrolled to.
            if (foundIndex > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(stationListView!!.layoutManager)
                    ?.scrollToPosition(foundIndex)
            }
        }

    }


}
