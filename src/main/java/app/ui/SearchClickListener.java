/*
 * On a click it saves the query text to CachedSettings.searchTerms and runs SearchClient's search,
 * whose callback puts non-null results into the screen's results adapter and redraws it.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.adapters.SearchResultAdapter;
import app.network.SearchClient;
import app.state.AppState.UserRepository.CachedSettings;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchFragment screen;

    public SearchClickListener(SearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View it) {
        TextView queryView = this.screen.queryView;
        // The raw text is stored, without the trim SearchTextWatcher applies, and search
        // receives only the callback. A missing view stores "null".
        CachedSettings.searchTerms = String.valueOf(queryView != null ? queryView.getText() : null);
        // The callback reads the adapter from the screen at call time, not when the click
        // happened.
        Function2<Exception, ArrayList, Unit> cb = new Function2<Exception, ArrayList, Unit>() {

            @Override
            public Unit invoke(Exception e, ArrayList results) {
                // Null results, as with an error, leave the adapter and its list unchanged; the
                // exception is not shown.
                if (results != null) {
                    // The list is stored before notifyDataSetChanged so the redraw reads the new
                    // results; a null adapter skips both.
                    SearchResultAdapter resultsAdapter = SearchClickListener.this.screen.resultsAdapter;
                    if (resultsAdapter != null) {
                        Intrinsics.checkNotNullParameter(results, "<set-?>");
                        resultsAdapter.searchResults = results;
                    }


                    resultsAdapter = SearchClickListener.this.screen.resultsAdapter;
                    if (resultsAdapter != null) {
                        resultsAdapter.notifyDataSetChanged();
                    }

                }
                return Unit.INSTANCE;
            }
        };

        SearchClient.Companion.search(cb);
    }
}
