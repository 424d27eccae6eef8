/*
 * Lets the user type a station name, asks the host MainActivity to search, and lists the results
 * in a RecyclerView. Typing more than two characters clears earlier results, shows the progress
 * bar, hides the list and calls searchStations with a SearchTerm built from the activity's
 * preferences. reloadList later binds searchStationList to a new adapter, marks the playing
 * station, hides the progress bar and shows the list again; onResume calls it as well. Each
 * keystroke also filters the current adapter, and onPause empties the text and the filter.
 */
package com.zennenor.radiolibiya.ui.search

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.data.db.StationData
import com.zennenor.radiolibiya.data.model.SearchTerm
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.ui.adapter.StationListAdapter
import com.zennenor.radiolibiya.ui.customView.MarginItemDecoration
import java.util.Objects

class SearchFragment : Fragment() {
    private var searchViewName: EditText? = null
    private var stationListView: RecyclerView? = null
    private var adapter: StationListAdapter? = null
    private var searchProgressBar: ProgressBar? = null
    protected var mStationList: List<StationData>? = null
    private var searchBtn: ImageView? = null
    var automaticChanged = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        searchViewName = view.findViewById(R.id.search_text_name)
        searchProgressBar = view.findViewById(R.id.search_progress_bar)
        stationListView = view.findViewById(R.id.station_list_search)
        stationListView!!.itemAnimator = DefaultItemAnimator()
        stationListView!!.addItemDecoration(MarginItemDecoration(requireContext(), 0, 5))
        searchBtn = view.findViewById(R.id.search_button)
        // Restores the activity's last search text; this runs before the watcher is added, so it
        // does not start a new search.
        if ((activity as MainActivity?)!!.searchTerm != null
            && (activity as MainActivity?)!!.searchTerm!!.name != null
            && (activity as MainActivity?)!!.searchTerm!!.name!!.length > 0
        ) {
            searchViewName!!.setText((activity as MainActivity?)!!.searchTerm!!.name)
        }
        searchViewName!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // term.name stays null for two characters or fewer: "ab" only shows the prompt
                // toast when the fragment is resumed, while "abc" starts a search.
                val term = SearchTerm()
                // Only search once more than two characters have been typed
                if (searchViewName != null && searchViewName!!.text != null
                    && searchViewName!!.text.toString().length > 2
                ) {
                    term.name = searchViewName!!.text.toString()
                }
                if (term.name != null && term.name!!.length > 0) {
                    (activity as MainActivity?)!!.clearSearchResult()
                    // The progress bar stays visible and the list stays hidden until reloadList
                    // reverses both.
                    if (searchProgressBar!!.visibility != View.VISIBLE) {
                        searchProgressBar!!.visibility = View.VISIBLE
                    }
                    if (stationListView!!.visibility != View.GONE) {
                        stationListView!!.visibility = View.GONE
                    }
                    // Settings come from the activity's private preferences and fall back to
                    // clickcount order, 20 results and country LY.
                    val preferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
                    val searchOrderBy = preferences.getString("search_order_by", "clickcount")
                    val searchLimit = preferences.getInt("search_limit", 20)
                    val countryCode = preferences.getString("country_code", "LY")
                    // Only name order is ascending; clickcount or any other order is sent with
                    // reverse set to the string "true".
                    var reverseOrder = true
                    if ("name" == searchOrderBy) reverseOrder = false
                    term.order = searchOrderBy
                    term.reverse = if (reverseOrder) "true" else "false"
                    term.limit = searchLimit
                    term.countryCode = countryCode
                    if (searchViewName!!.text != null) {
                        (activity as MainActivity?)!!.searchStations(term)
                    }
                } else if (isResumed) {
                    val toast = Toast.makeText(context, "Please input search keywords.", Toast.LENGTH_SHORT)

                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }

            // Runs before afterTextChanged, so each keystroke filters the adapter from the last
            // reload before any new search begins.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (adapter != null)
                    adapter!!.getFilter().filter(s)
            }
        })
        reloadList()
        return view
    }

    fun notifyDataSetChanged() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Needs an adapter, so it must come after a reloadList; setting the empty text also runs
     * through the watcher above.
     */
    fun clearFilter() {
        searchViewName!!.setText("")
        adapter!!.getFilter().filter("")
        reloadList()
    }

    override fun onResume() {
        super.onResume()
        reloadList()
    }

    override fun onPause() {
        clearFilter()
        super.onPause()
    }

    fun reloadList() {
        val mainActivity = activity as MainActivity?
        if (mainActivity != null) {
            // A missing result list becomes an empty one, so the adapter gets a non-null list.
            mStationList = (activity as MainActivity).searchStationList ?: ArrayList()
            var foundIndex = -1
            val currentStation: StationData? = (activity as MainActivity).currentStation
            // Locate the station currently playing so it can be highlighted
            if (currentStation != null && mStationList != null) {
                if (mStationList!!.size > 0) {
                    // Starting at -1 and incrementing before the compare makes the first station
                    // index 0: with results [X, Y] and Y playing, foundIndex is 1.
                    var indexStation = -1
                    for (station in mStationList!!) {
                        ++indexStation
                        if (station.name == currentStation.name) {
                            foundIndex = indexStation
                            break
                        }
                    }
                }
            }
            adapter = if (foundIndex >= 0) StationListAdapter(requireContext(), mStationList, foundIndex) else StationListAdapter(requireContext(), mStationList)
            stationListView!!.adapter = adapter
            stationListView!!.layoutManager = LinearLayoutManager(context)
            // Only positions past the first need a scroll, since the new layout manager starts at
            // the top.
            if (foundIndex > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(stationListView!!.layoutManager)!!
                    .scrollToPosition(foundIndex)
            }
            // Undoes the loading state set in afterTextChanged.
            if (searchProgressBar!!.visibility != View.GONE) {
                searchProgressBar!!.visibility = View.GONE
            }
            if (stationListView!!.visibility != View.VISIBLE) {
                stationListView!!.visibility = View.VISIBLE
            }
        }
    }

}
