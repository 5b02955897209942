/*
 * Shows the discover feed in a vertical list with pull-to-refresh. Loading is a chain: the current
 * layout is fetched, and only after it succeeds are pastors fetched, after which a new
 * HomeFeedAdapter holding both lists replaces the current one. Error paths show the message in a
 * toast and, apart from the pastor callback's catch, stop the refresh spinner. Each view creation
 * reloads and re-registers a user-change observer on AppState.userNotifier, which onDestroy
 * removes.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.HomeFeedAdapter
import app.network.ApiSetup
import app.network.LayoutCallback
import app.network.PastorListCallback
import app.network2.ContentApi
import app.state.AppState
import com.pritebex.faithful.R
import com.pritebex.faithful.models.Layout
import com.pritebex.faithful.models.LayoutItem
import com.pritebex.faithful.models.Pastor
import java.util.Observer

class DiscoverFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    /**
     * Replaced with a new instance on each successful load rather than updated in place.
     */
    @JvmField var adapter: HomeFeedAdapter? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Kept so the same instance can later be removed from userNotifier.
     */
    private var observer: Observer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.discover_fragment_recycler)
        swipeRefresh = view.findViewById(R.id.discover_fragment_swiperefresh)

        recyclerView?.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // An empty adapter is attached at once so the list has one before any data arrives.
        adapter = HomeFeedAdapter()
        recyclerView?.adapter = adapter
        swipeRefresh?.setOnRefreshListener(DiscoverRefreshListener(this))
        loadLayouts()
        // Removing the previous observer first keeps a re-created view from leaving two observers
        // registered for this fragment.
        AppState.userNotifier.deleteObserver(observer)
        observer = DiscoverRefreshObserver(this)
        AppState.userNotifier.addObserver(observer)
    }

    override fun onDestroy() {
        AppState.userNotifier.deleteObserver(observer)
        super.onDestroy()
    }

    /**
     * callback loads layouts, if layouts load successfully, makes call to load pastors
     */
    fun loadLayouts() {
        // Passed by reference to LayoutCallback, and also called directly with the exception when
        // the request cannot be started.
        fun onLayoutLoaded(e: java.lang.Exception?, layout: Layout?) {
            try {
                if (e != null) {
                    swipeRefresh?.isRefreshing = false
                    e.printStackTrace()
                    // requireContext throws if the fragment is no longer attached; that exception
                    // lands in the outer catch, which checks context before showing a toast.
                    Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                    return
                }
                // A null layout, or items that are not an ArrayList, make this cast throw, and the
                // outer catch reports it.
                val layoutItems = layout?.layoutItems as java.util.ArrayList<LayoutItem>
                // Captures layoutItems so the pastor result can be combined with the layout
                // already loaded.
                fun callback(e: java.lang.Exception?, pastors: java.util.ArrayList<Pastor>?) {
                    try {
                        if (e != null) {
                            swipeRefresh?.isRefreshing = false
                            e.printStackTrace()
                            if (context != null) {
                                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                            }
                            return
                        }
                        adapter = HomeFeedAdapter().apply {
                            this.layoutItems = layoutItems
                            // A null pastor list with no error throws here and is reported by the
                            // catch below.
                            this.pastors = pastors!!
                        }
                        recyclerView?.adapter = adapter
                        swipeRefresh?.isRefreshing = false
                    } catch (callErr: Exception) {
                        callErr.printStackTrace()
                        if (context != null) {
                            Toast.makeText(context, callErr.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                var pastorApi: ContentApi? = null
                try {
                    try {
                        if (ApiSetup.authApi == null)
                            ApiSetup.initServices()
                        pastorApi = ApiSetup.authApi
                    } catch (apiErr: Exception) {
                        apiErr.printStackTrace()
                        pastorApi = ApiSetup.authApi
                    }
                    // Pastors are requested only after the layout succeeded; the result comes back
                    // through PastorListCallback into callback.
                    pastorApi?.getPastors(AppState.authToken)?.enqueue(PastorListCallback(::callback))
                } catch (apiErr: Exception) {
                    callback(apiErr, null)
                }
            } catch (ex: Exception) {
                swipeRefresh?.isRefreshing = false
                ex.printStackTrace()
                if (context != null) {
                    Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        var api: ContentApi? = null
        try {
            try {
                if (ApiSetup.authApi == null)
                    ApiSetup.initServices()
                api = ApiSetup.authApi
            } catch (ex: Exception) {
                ex.printStackTrace()
                api = ApiSetup.authApi
            }
            // LayoutCallback puts a placeholder at index 0, the slot of the adapter's goal row.
            api?.getCurrentLayout(AppState.authToken)?.enqueue(LayoutCallback(null, ::onLayoutLoaded))
        } catch (ex: Exception) {
            // A failure to start the layout request takes the same error path as a failed
            // response.
            onLayoutLoaded(ex, null)
        }
    }
}
