/*
 * Shows the explore list of stations, with a search box that filters the list as the user types.
 * MainActivity owns the station data. reloadList runs on every onResume: it copies
 * activity.exploreStationList into a new StationListAdapter, applies the current query again and
 * scrolls to the playing station. Pull-to-refresh and an empty list both hand control back to
 * refreshExploreStationList. setRefreshing, notifyDataSetChanged and clearFilter are public hooks
 * that act on the spinner, the adapter and the query.
 */
package com.zennenor.radiolibiya.ui.station

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.data.db.StationData
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.ui.adapter.StationListAdapter
import com.zennenor.radiolibiya.ui.customView.MarginItemDecoration
import com.zennenor.radiolibiya.util.hideKeyboard

class ExploreFragment : Fragment()   {

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var searchProgressBar: ProgressBar? = null
    protected var mStationList: List<StationData>? = null
    private var stationSearchListView: RecyclerView? = null
    private var searchViewName: EditText? = null
    private var clearButton: ImageView? = null
    private var stationListView: RecyclerView? = null
    private var adapter: StationListAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_explore, container, false)
        hideKeyboard(this@ExploreFragment)
        searchViewName = view.findViewById(R.id.search_bar)
        searchProgressBar = view.findViewById(R.id.search_progress_bar)
        stationSearchListView = view.findViewById(R.id.station_list_explore)
        stationListView = view.findViewById(R.id.station_list_explore)
        // The decoration is added here rather than in reloadList. reloadList runs on every resume,
        // so adding it there would stack one more margin each time.
        stationListView!!.addItemDecoration(
            MarginItemDecoration(requireContext(), 0, 70))
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout1)
        // reloadList ends with setRefreshing(false), which stops this spinner once a list has been
        // rebuilt.
        swipeRefreshLayout!!.setOnRefreshListener {
            (activity as MainActivity?)!!.refreshExploreStationList()
        }
        clearButton = view.findViewById(R.id.clear)
        clearButton!!.setOnClickListener({ v ->
            if (v === clearButton) {
                searchViewName!!.setText("")
            }
        })
        searchViewName!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Both branches pass the text to the filter, so clearing the box also sends the empty
            // query; only the clear button's visibility differs. Before the first reloadList there
            // is no adapter, and typing only toggles the button.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    clearButton!!.visibility = View.VISIBLE
                    if (adapter != null) {
                        adapter!!.filter.filter(s)
                    }
                } else {
                    clearButton!!.visibility = View.GONE
                    if (adapter!= null) {
                        adapter!!.filter.filter(s)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        return view
    }
    override fun onResume() {
        super.onResume()
        reloadList()
    }
    override fun onPause() {
        super.onPause()
    }
    fun setRefreshing(isRefreshing: Boolean) {
        swipeRefreshLayout!!.isRefreshing = isRefreshing
    }
    fun notifyDataSetChanged() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }
    fun clearFilter() {
        searchViewName!!.setText("")
        // This uses adapter!!, so it must only be called after reloadList has built an adapter.
        adapter!!.filter.filter("")
    }
    fun reloadList() {

        val activity = activity as MainActivity?
        if (activity != null) {
            mStationList = activity.exploreStationList
            // When there is no data yet, the activity is asked to refresh and no adapter is built,
            // so the adapter field keeps whatever an earlier call left in it.
            if (mStationList == null || mStationList!!.isEmpty()) {
                activity.refreshExploreStationList()
                return
            }

            var foundIt = false
            var itemPosition = -1

            val currentStation = activity.currentStation
            if (currentStation != null) {
                itemPosition = -1
                // The playing station is matched by name. With stations A, B and C and B playing,
                // the loop stops at itemPosition 1. If no name matches, the loop runs on to the
                // last index, but foundIt stays false, so that value is ignored.
                for (station in mStationList!!) {
                    ++itemPosition
                    if (station.name == currentStation.name) {
                        foundIt = true
                        break
                    }
                }
            }

            adapter = if (foundIt && itemPosition >= 0) {
                // The list is copied into a new ArrayList before it is handed to the adapter,
                // along with the index of the matched station.
                StationListAdapter(requireContext(), ArrayList(mStationList!!), itemPosition)
            } else {
                StationListAdapter(requireContext(), ArrayList(mStationList!!))
            }
            stationListView!!.adapter = adapter
            // The new adapter shows the whole list, so the query still in the box is applied again.
            adapter!!.filter.filter(searchViewName!!.text)
            stationListView!!.setHasFixedSize(true)
            stationListView!!.layoutManager = LinearLayoutManager(context)

            // Position 0 is already at the top, so only a later index scrolls. For B in the
            // example above, the list scrolls to index 1.
            if (foundIt && itemPosition > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) stationListView!!.layoutManager!!.scrollToPosition(
                itemPosition
            )
            setRefreshing(false)
        }

    }


}
