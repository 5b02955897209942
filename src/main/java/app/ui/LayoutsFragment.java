/*
 * Fetches one named layout from the content API and hands it to a HomeLayoutAdapter in a vertical
 * list, with pull-to-refresh reloading it. onCreate reads the name, onViewCreated wires the views
 * and starts the first load, and loadLayouts renames a few names, enqueues the request and,
 * through its callback, updates the adapter or shows the error in a toast. The swipe indicator is
 * turned off on success, on error and on any exception inside the callback.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.HomeLayoutAdapter;
import app.network.ApiSetup;
import app.network.LayoutCallback;
import app.network2.ContentApi;
import app.state.AppState;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Layout;

import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

/**
 * Shows the layout named by the "layoutName" argument. A RefreshObserver stays registered with
 * userNotifier until onDestroy.
 */
public class LayoutsFragment extends BaseFragment {
    /**
     * Null until onViewCreated binds it; every use checks for null.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Name from the arguments, null when none was passed; loadLayouts sends it, possibly renamed.
     */
    public String layoutName;
    public RecyclerView recyclerView;
    /**
     * Created anew in each onViewCreated; the load callback writes the fetched layout into it.
     */
    public HomeLayoutAdapter adapter;
    public static final int DEFAULT_FILTER = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Absent arguments, or no layoutName key, leave layoutName null, which is then passed
            // unchanged to getLayoutByName.
            this.layoutName = arguments.getString("layoutName");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_layouts, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_layouts_recycler);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_layouts_swipefrefresh);
        Intrinsics.checkNotNull(view.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recycler = this.recyclerView;
        if (recycler != null) {
            recycler.setLayoutManager(layoutManager);
        }
        HomeLayoutAdapter adapter_ = new HomeLayoutAdapter();
        this.adapter = adapter_;
        recycler = this.recyclerView;
        if (recycler != null) {
            recycler.setAdapter(adapter_);
        }
        SwipeRefreshLayout refreshLayout = this.swipeRefresh;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
        }
        this.loadLayouts();
        // The previous observer is removed before a new one is added, so recreating the view keeps
        // a single RefreshObserver from this fragment registered.
        AppState.userNotifier.deleteObserver(this.observer);
        this.observer = new RefreshObserver(this);
        AppState.userNotifier.addObserver(this.observer);
    }
    public final void loadLayouts(){
        String layoutName = this.layoutName;
        Function2<Exception, Layout, Unit> callback = new Function2<Exception, Layout, Unit>() {
            @Override
            public Unit invoke(Exception e, Layout layout) {
                try {
                    SwipeRefreshLayout refreshLayout;
                    // A null exception is the success path; otherwise the indicator is stopped and
                    // the message shown in a short toast.
                    if (e == null){
                        HomeLayoutAdapter layoutAdapter = LayoutsFragment.this.adapter;
                        if (layoutAdapter != null) {
                            // A successful response replaces the adapter's layout before
                            // notifyDataSetChanged runs.
                            layoutAdapter.layout = layout;
                        }
                        if (layoutAdapter != null) {
                            layoutAdapter.notifyDataSetChanged();
                        }
                        refreshLayout = LayoutsFragment.this.swipeRefresh;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                    } else {
                        // Handle error and show a toast
                        refreshLayout = LayoutsFragment.this.swipeRefresh;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        e.printStackTrace();
                        // requireContext throws when the fragment is no longer attached; the catch
                        // below then just stops the indicator and prints the trace.
                        Toast toast = Toast.makeText(LayoutsFragment.this.requireContext(), e.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }


                } catch (Exception exception) {
                    SwipeRefreshLayout refreshLayout = LayoutsFragment.this.swipeRefresh;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }

                    exception.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        };

        Intrinsics.checkNotNullParameter(callback, "cb");

        // Some layouts are requested from the server under another name.
        String requestName = layoutName;
        if (layoutName != null) {
            // The hash only narrows the choice and equals confirms it, so "classes" is requested
            // as "originals", "prayer" as "highlights", and every other name unchanged.
            int hash = layoutName.hashCode();
            if (hash != -980211737) {
                if (hash == 853620774 && layoutName.equals("classes")) {
                    requestName = "originals";
                }
            } else if (layoutName.equals("prayer")) {
                requestName = "highlights";
            }
        }
        try {
            ContentApi api;
            try {
                // Services are set up lazily on first use; if setup throws, the field is read
                // again and may still be null.
                if (ApiSetup.authApi == null) ApiSetup.initServices();
                api = ApiSetup.authApi;
            } catch (Exception e) {
                e.printStackTrace();
                api = ApiSetup.authApi;
            }

            // With no API or no call object, nothing is enqueued and the callback is never
            // invoked, so the indicator state is left as it was.
            if (api != null) {
                Call<Layout> call = api.getLayoutByName(AppState.authToken, requestName);
                if (call != null) {
                    // LayoutCallback gets the name the fragment was given, not the renamed
                    // request name.
                    call.enqueue(new LayoutCallback(layoutName, callback));
                }
            }
        } catch (Exception e) {
            // Failures while building or enqueuing the request go to the callback as an error,
            // giving the same toast as a failed response.
            e.printStackTrace();
            callback.invoke(e, null);
        }
    }
    @Override
    public void onDestroy() {
        // Unregisters the observer added in onViewCreated so userNotifier no longer reaches this
        // fragment.
        AppState.userNotifier.deleteObserver(observer);
        super.onDestroy();
    }
    public Observer observer;
}
