/*
 * Shows a filter screen whose expandable list offers duration, pastor and media type choices, and
 * writes the chosen ones into the shared CachedSettings. onCreate queues a pastor request, builds
 * the option map and attaches the adapter. The callback handed to that request fills the shared
 * pastors list and marks the choices already saved in CachedSettings. Taps toggle choices in the
 * adapter's data, and duration is limited to one choice. Apply turns the selections into duration
 * bounds, lowercase pastor names and media keys, notifies AppState.sessionNotifier and closes;
 * reset only clears selections, and cancel closes without saving.
 */
package com.pritebex.faithful.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import app.state.AppState
import app.state.AppState.UserRepository.CachedSettings
import app.adapters.SearchFilterAdapter
import app.listeners.ImageBaseActivity
import app.network.ApiSetup
import app.network.PastorListCallback
import com.pritebex.faithful.R
import com.pritebex.faithful.models.Pastor
import com.pritebex.faithful.models.Selector_Model
import java.util.Collections
import java.util.Locale

class SearchFilterActivity : ImageBaseActivity() {
    private var filterList: ExpandableListView? = null
    private var adapter: SearchFilterAdapter? = null
    /**
     * Group titles in the option map's key order, passed to the adapter.
     */
    private var headers: MutableList<String>? = null
    private var applyButton: Button? = null
    private var resetButton: TextView? = null
    private var cancelButton: TextView? = null

    /**
     * Handles the buttons by index: 0 closes, 1 clears every selection in place and redraws
     * without closing, 2 saves the selections and closes. For 2, both the activity and its adapter
     * must exist.
     */
    private class FilterActionListener(private val index: Int, private val activity: SearchFilterActivity?) : View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> activity!!.finish()
                1 -> if (activity!!.adapter != null) {
                    for (list in activity.adapter!!.data.values) {
                        for (model in list) {
                            model.isSelected = false
                        }
                    }
                    activity.adapter!!.notifyDataSetChanged()
                }
                2 -> {
                    val map = activity!!.adapter!!.data
                    // The casts need all three keys present, which buildFilterOptions provides; a
                    // missing key makes the cast fail.
                    val durations = map["Duration"] as ArrayList<Selector_Model>
                    val pastors = map["Pastor"] as ArrayList<Selector_Model>
                    val mediaTypes = map["Media Type"] as ArrayList<Selector_Model>

                    // Both bounds are cleared first, so applying with no duration chosen leaves
                    // the range fully open. If several durations were selected, the last one in
                    // list order would win.
                    CachedSettings.minDuration = null
                    CachedSettings.maxDuration = null
                    for (model in durations) {
                        if (model.isSelected) {
                            // minDuration holds the lower end and maxDuration the upper end of the
                            // chosen range, with null meaning open. For example, "5-10 min" gives
                            // 5 and 10, and "20+ min" gives 20 and null.
                            when (model.label) {
                                "Under 5 min" -> {
                                    CachedSettings.minDuration = null
                                    CachedSettings.maxDuration = 5
                                }
                                "5-10 min" -> {
                                    CachedSettings.minDuration = 5
                                    CachedSettings.maxDuration = 10
                                }
                                "10-20 min" -> {
                                    CachedSettings.minDuration = 10
                                    CachedSettings.maxDuration = 20
                                }
                                "20+ min" -> {
                                    CachedSettings.minDuration = 20
                                    CachedSettings.maxDuration = null
                                }
                            }
                        }
                    }
                    // A new list on each apply, so names from an earlier apply don't linger; with
                    // no pastor chosen it stays empty, not null. Names are lowercased to match how
                    // the callback compares them when restoring.
                    CachedSettings.pastorNames = ArrayList()
                    for (model in pastors) {
                        if (model.isSelected) {
                            CachedSettings.pastorNames?.add(model.label!!.lowercase(Locale.getDefault()))
                        }
                    }
                    CachedSettings.mediaTypes = java.util.ArrayList()
                    for (model in mediaTypes) {
                        if (model.isSelected) {
                            // Labels map to the keys stored as each model's value in
                            // buildFilterOptions, which the callback compares against when
                            // restoring; an unknown label is saved as an empty string.
                            val value: String = when (model.label) {
                                "Highlights" -> "clips"
                                "Sermons" -> "sermons"
                                "Original Programs" -> "original"
                                "Playlists" -> "playlists"
                                else -> ""
                            }
                            CachedSettings.mediaTypes?.add(value)
                        }
                    }
                    // Runs after all three settings are written, so anything reacting to the
                    // change sees the complete new filter.
                    AppState.sessionNotifier.notifyChanged(true)
                    activity.finish()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The callback appends to this list, and buildFilterOptions puts this same list under "Pastor"
     * in every map it builds, so those maps see pastors added later.
     */
    val pastors = ArrayList<Selector_Model>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_filter)
        filterList = findViewById(R.id.activity_search_filter_recycler)
        applyButton = findViewById(R.id.activity_search_filter_apply)
        resetButton = findViewById(R.id.activity_search_filter_reset)
        cancelButton = findViewById(R.id.activity_search_filter_cancel)
// Loading and wiring the list is skipped when the layout has no list view; the buttons are still
// wired below.
if(filterList != null) {

    // Receives the pastor result, or an exception with a null list from the catch below; the
    // exception is not read, and a null list adds no pastors.
    val callback = fun(e: Exception?, pastorsList: ArrayList<Pastor>?) {
        if (pastorsList != null) {
            // Sorted by Pastor's natural order, so the choices appear in that order.
            Collections.sort(pastorsList)
        }
        pastorsList?.forEach { pastor ->
            pastors.add(
                Selector_Model(
                    pastor.name.toString(),
                    "",
                    false
                )
            )
        }

        // Saved choices are marked only if the adapter has already been created below; marking
        // changes the adapter's data in place, and then the list is redrawn.
        adapter?.let { adapter ->
            for ((key, value) in adapter.data) {
                when (key) {
                    "Duration" -> {
                        for (m in value) {
                            // Each check reverses one case of the apply mapping, e.g. min 10 and
                            // max 20 marks "10-20 min".
                            if (CachedSettings.minDuration == null && CachedSettings.maxDuration == 5 && m.label == "Under 5 min") {
                                m.isSelected = true
                            }
                            if (CachedSettings.minDuration == 5 && CachedSettings.maxDuration == 10 && m.label == "5-10 min") {
                                m.isSelected = true
                            }
                            if (CachedSettings.minDuration == 10 && CachedSettings.maxDuration == 20 && m.label == "10-20 min") {
                                m.isSelected = true
                            }
                            if (CachedSettings.minDuration == 20 && CachedSettings.maxDuration == null && m.label == "20+ min") {
                                m.isSelected = true
                            }
                        }
                    }

                    "Media Type" -> {
                        for (m in value) {
                            if (CachedSettings.mediaTypes != null)
                                for (s in CachedSettings.mediaTypes!!) {
                                    // Stored media keys are compared with each model's value, not
                                    // its label, e.g. "clips" marks "Highlights".
                                    if (s == m.value!!.lowercase(Locale.getDefault())) {
                                        m.isSelected = true
                                    }
                                }
                        }
                    }

                     "Pastor" -> {
                         for (m in value) {
                             if (CachedSettings.pastorNames != null)
                             for (s in CachedSettings.pastorNames!!) {
                                 // Pastors are matched by lowercased label, the same form apply
                                 // stores.
                                 if (s == m.label!!.lowercase(Locale.getDefault())) {
                                     m.isSelected = true
                                 }
                             }
                         }
                     }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    // Any exception from setting up or queueing the request is logged and passed to the callback
    // with no list.
    try {

        // A failed setup is only logged; the request is then skipped if no API is available
        val authApi = try {
            if (ApiSetup.authApi == null)
                ApiSetup.initServices()
            ApiSetup.authApi
        } catch (e: Exception) {
            e.printStackTrace()
            ApiSetup.authApi
        }

        // With no API after setup, call is null, no request is made, and the callback does not run
        // from here.
        val call = authApi?.getPastors(AppState.authToken)
        call?.enqueue(PastorListCallback(callback))
    } catch (e: Exception) {
        e.printStackTrace()
        callback(e, null)
    }

    // Built after the request is queued; its Pastor entry is the shared list, which may still be
    // empty here.
    val childData = buildFilterOptions()
    // Group order is the HashMap iteration order of the three keys, not the order they were put
    // in.
    headers = ArrayList(childData.keys)
    adapter = SearchFilterAdapter(this, headers as ArrayList<String>, childData)

    filterList?.setAdapter(adapter)
    filterList?.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
        override fun onChildClick(parent: ExpandableListView, view: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
            // Positions are matched against a freshly built map, which relies on its key order
            // matching the map the headers came from. Its Pastor entry is the shared list, so its
            // size matches the pastors shown.
            for (i in 0 until buildFilterOptions().entries
                .size) {
                if (i == groupPosition) {
                    for (j in buildFilterOptions().entries.toTypedArray()[i].value.indices) {
                        if (j == childPosition && adapter != null) {
                            val key = buildFilterOptions().entries
                                .toTypedArray()[i].key
                            val wasSelected = adapter!!.data[key]!![j].isSelected
                            // Duration is single-choice: with "5-10 min" selected, tapping "20+
                            // min" clears all and selects it, and tapping "20+ min" again clears
                            // all and leaves none selected.
                            if (key.lowercase(Locale.getDefault()) == "duration") {
                                for (k in adapter!!.data[key]!!.indices) {
                                    adapter!!.data[key]?.get(k)?.isSelected = false
                                }
                            }
                            if (!wasSelected) {
                                adapter!!.data[key]?.get(j)?.isSelected = true
                            } else {
                                adapter!!.data[key]?.get(j)?.isSelected = false
                            }
                        }
                    }
                }
            }
            adapter?.notifyDataSetChanged()
            // Returning false reports the click as not handled by this listener.
            return false
        }
    })

}
        // The index picks the branch in FilterActionListener: 0 cancel, 1 reset, 2 apply.
        cancelButton?.setOnClickListener(FilterActionListener(0, this))
        resetButton?.setOnClickListener(FilterActionListener(1, this))
        applyButton?.setOnClickListener(FilterActionListener(2, this))
    }

    /**
     * Each call builds new unselected duration and media type models, so only the Pastor entry is
     * shared between the maps it returns. A media model's value is the key that apply saves;
     * duration models have an empty value.
     */
    fun buildFilterOptions(): Map<String, ArrayList<Selector_Model>> {
        val data = HashMap<String, ArrayList<Selector_Model>>()
        val durations = ArrayList<Selector_Model>()
        durations.add(Selector_Model("Under 5 min", "", false))
        durations.add(Selector_Model("5-10 min", "", false))
        durations.add(Selector_Model("10-20 min", "", false))
        durations.add(Selector_Model("20+ min", "", false))
        val mediaTypes = ArrayList<Selector_Model>()
        mediaTypes.add(Selector_Model("Highlights", "clips", false))
        mediaTypes.add(Selector_Model("Sermons", "sermons", false))
        mediaTypes.add(Selector_Model("Original Programs", "original", false))
        mediaTypes.add(Selector_Model("Playlists", "playlists", false))
        data["Pastor"] = pastors
        data["Media Type"] = mediaTypes
        data["Duration"] = durations
        return data
    }
}
