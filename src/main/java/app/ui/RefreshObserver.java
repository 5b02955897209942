/*
 * java.util.Observer that reloads the owning LayoutsFragment's layouts on every notification,
 * ignoring both the observable and the argument passed with it.
 */
package app.ui;

import java.util.Observable;
import java.util.Observer;

public final class RefreshObserver implements Observer {
    public final LayoutsFragment owner;

    public RefreshObserver(LayoutsFragment layoutsFragment) {
        this.owner = layoutsFragment;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        LayoutsFragment layoutsFragment = this.owner;
        layoutsFragment.loadLayouts();
    }
}
