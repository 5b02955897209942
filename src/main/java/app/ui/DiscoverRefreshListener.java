/*
 * Keeps a reference to the fragment and forwards each swipe-to-refresh gesture to its loadLayouts,
 * the same reload path that DiscoverRefreshObserver uses.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for DiscoverFragment. It reloads the layouts.
 */
public final class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.loadLayouts();
    }
}
