/*
 * On every key event on the search field it shows the topics list while the query is empty and the
 * results refresh layout otherwise.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class KeyVisibilityListener implements View.OnKeyListener {
    public final SearchFragment screen;

    public KeyVisibilityListener(SearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        TextView queryView = this.screen.queryView;
        // A missing query view yields the text "null", length 4, so the results side is shown.
        // Visibility 0 is VISIBLE and 4 is INVISIBLE.
        if (Integer.valueOf(String.valueOf(queryView != null ? queryView.getText() : null).length()).intValue() == 0) {
            ViewGroup group = this.screen.topicsRecyclerView;
            if (group != null) {
                group.setVisibility(0);
            }

            group = this.screen.swipeRefreshLayout;
            if (group != null) {
                group.setVisibility(4);
            }
        } else {
            ViewGroup group = this.screen.topicsRecyclerView;
            if (group != null) {
                group.setVisibility(4);
            }

            group = this.screen.swipeRefreshLayout;
            if (group != null) {
                group.setVisibility(0);
            }
        }

        // Returning false leaves the key to the view's normal handling.
        return false;
    }
}
