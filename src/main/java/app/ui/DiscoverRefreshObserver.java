/*
 * Lets a java.util.Observable drive the Discover reload, calling the same loadLayouts as
 * DiscoverRefreshListener each time a notification reaches it.
 */
package app.ui;

import java.util.Observable;
import java.util.Observer;

/**
 * Any notification, whatever its argument, reloads the DiscoverFragment layouts.
 */
public final class DiscoverRefreshObserver implements Observer {
    public final DiscoverFragment fragment;

    public DiscoverRefreshObserver(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        this.fragment.loadLayouts();
    }
}
