/*
 * On each Observable notification it logs a fixed debug line, updates the search screen's
 * indicator, then refreshes its list, in that order.
 */
package app.ui;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public final class ReloadObserver implements Observer {
    public final SearchFragment screen;

    public ReloadObserver(SearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        Log.d("outside", "outside");
        this.screen.updateIndicator();
        SearchFragment.refreshList(this.screen);
    }
}
