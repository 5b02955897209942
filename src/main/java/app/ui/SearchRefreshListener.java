package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler bound to DiscoverFragment, not SearchFragment. It reloads the layouts.
 */
public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverFragment fragment;

    public SearchRefreshListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.loadLayouts();
    }
}
