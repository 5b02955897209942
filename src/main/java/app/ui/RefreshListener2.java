package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener2 implements SwipeRefreshLayout.h {
    public final SearchFragment screen;

    public RefreshListener2(SearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void a() {
        SearchFragment.refreshList(this.screen);
    }
}
