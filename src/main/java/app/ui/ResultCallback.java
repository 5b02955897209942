/*
 * Receives an error and a list from an asynchronous load and pushes the result into the fragment's
 * home feed adapter. The two-argument invoke casts its arguments and hands them to the typed
 * invoke. On success, the typed invoke installs the sorted list as the adapter's pastors and
 * detaches the adapter's day observer from the play notifier. It then installs the list held in
 * the shared reference as layout items, redraws the adapter and stops the refresh spinner.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observer;

import app.adapters.HomeFeedAdapter;
import app.state.AppState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ResultCallback extends Lambda implements Function2 {
    public final DiscoverFragment fragment;
    /**
     * Read only when the callback runs, so whatever list it holds at that moment becomes the
     * layout items; a null element fails the not-null check and throws out of invoke.
     */
    public final Ref.ObjectRef resultRef;

    public ResultCallback(DiscoverFragment discoverFragment, Ref.ObjectRef objectRef) {
        super(2);
        this.fragment = discoverFragment;
        this.resultRef = objectRef;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException for other argument types; Unit is returned because
        // the Kotlin function type expects a value.
        invoke((Exception) obj, (ArrayList) obj2);
        return Unit.INSTANCE;
    }

    /**
     * The list is sorted even when an exception was reported. The adapter is updated only when
     * there is no exception and the list is non-null; otherwise nothing changes here, including
     * the spinner.
     */
    public final void invoke(Exception exc, ArrayList arrayList) {
        if (arrayList != null) {
            Collections.sort(arrayList);
        }
        if (exc == null && arrayList != null) {
            HomeFeedAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
                adapter.pastors = arrayList;
            }
            HomeFeedAdapter adapter2 = this.fragment.adapter;
            if (adapter2 != null) {
                try {
                    // A null observer is skipped, and any failure while removing it is only
                    // printed so the layout items, redraw and spinner steps still run.
                    Observer observer = adapter2.dayObserver;
                    if (observer != null) {
                        AppState.playNotifier.deleteObserver(observer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HomeFeedAdapter adapter3 = this.fragment.adapter;
            if (adapter3 != null) {
                ArrayList arrayList2 = (ArrayList) this.resultRef.element;
                Intrinsics.checkNotNullParameter(arrayList2, "<set-?>");
                adapter3.layoutItems = arrayList2;
            }
            RecyclerView.Adapter adapter4 = this.fragment.adapter;
            if (adapter4 != null) {
                // Called once after both lists are replaced, so the view rebinds against the new
                // data in one pass.
                adapter4.notifyDataSetChanged();
            }
            SwipeRefreshLayout swipeRefresh = this.fragment.swipeRefresh;
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }
}
