/*
 * Links the pull-to-refresh gesture of SwipeRefreshLayout to LayoutsFragment: each refresh asks
 * the owning fragment to load its layouts again through loadLayouts.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LayoutsFragment owner;

    public RefreshListener(LayoutsFragment layoutsFragment) {
        this.owner = layoutsFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        this.owner.loadLayouts();
    }
}
