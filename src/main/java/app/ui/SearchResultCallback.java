/*
 * Receives the outcome of the search started by SearchFragment.refreshList and shows it in the
 * fragment's results list. The two-argument invoke casts to an exception and a list and delegates.
 * The typed invoke shows the no-results view only for an empty list, stores the list in the
 * results adapter, redraws it and turns off the pull-to-refresh spinner on every path.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.adapters.SearchResultAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultCallback extends Lambda implements Function2 {
    public final SearchFragment fragment;

    public SearchResultCallback(SearchFragment searchFragment) {
        super(2);
        this.fragment = searchFragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Exception) obj, (ArrayList) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(Exception exc, ArrayList arrayList) {
        try {
            // A null list counts as non-empty here and hides the no-results view; 8 is View.GONE.
            // The exception argument is never examined.
            if (arrayList == null || arrayList.size() != 0) {
                View noResultsView = this.fragment.noResultsView;
                if (noResultsView != null) {
                    noResultsView.setVisibility(8);
                }
            } else {
                View noResultsView2 = this.fragment.noResultsView;
                if (noResultsView2 != null) {
                    noResultsView2.setVisibility(0);
                }
            }
            SearchResultAdapter adapter = this.fragment.resultsAdapter;
            if (adapter != null) {
                // When the adapter exists, a null list fails this check; the catch prints it and
                // the previous results stay displayed.
                Intrinsics.checkNotNull(arrayList);
                Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
                adapter.searchResults = arrayList;
            }
            RecyclerView.Adapter adapter2 = this.fragment.resultsAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            SwipeRefreshLayout swipeRefreshLayout = this.fragment.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            throw th;
        }
        SwipeRefreshLayout swipeRefreshLayout2 = this.fragment.swipeRefreshLayout;
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setRefreshing(false);
        }
    }
}
