/*
 * Swaps the search screen's panels as the text changes: an empty query shows the topics list, any
 * other text the results refresh layout.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

public final class VisibilityTextWatcher implements TextWatcher {
    public final SearchFragment screen;

    public VisibilityTextWatcher(SearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tested in onTextChanged on the new text itself; a null sequence counts as non-empty.
        // Visibility 0 is VISIBLE and 4 INVISIBLE, so both panels keep their space.
        if (s != null && s.length() == 0) {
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

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
