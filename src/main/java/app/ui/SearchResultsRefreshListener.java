/*
 * Hands a swipe-to-refresh gesture to SearchFragment.refreshList with the fragment this listener
 * was built for, so pulling down reloads that screen's results.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchResultsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchFragment screen;

    public SearchResultsRefreshListener(SearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onRefresh() {
        SearchFragment.refreshList(this.screen);
    }
}
