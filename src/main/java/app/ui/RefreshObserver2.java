package app.ui;

import java.util.Observable;
import java.util.Observer;

/**
 * Any notification, whatever its argument, reloads the DiscoverFragment layouts.
 */
public final class RefreshObserver2 implements Observer {
    public final DiscoverFragment fragment;

    public RefreshObserver2(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        this.fragment.loadLayouts();
    }
}
