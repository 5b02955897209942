package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchFragment screen;

    public RefreshListener2(SearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onRefresh() {
        SearchFragment.refreshList(this.screen);
    }
}
