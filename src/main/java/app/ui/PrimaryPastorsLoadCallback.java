/*
 * Receives an error and a pastor list, sorts the list, hands it to the owner fragment's
 * PastorRowAdapter, and then configures the fragment's RecyclerView and attaches the adapter to
 * it. The generic invoke casts its two arguments and passes them to the typed invoke. All state
 * lives on the owner fragment, whose adapter and recyclerView fields are read at call time and may
 * each be null.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PastorRowAdapter;

import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Fills PrimaryPastorsFragment once the pastor list arrives. On an error or a null list the view is
 * left unchanged.
 */
public final class PrimaryPastorsLoadCallback extends Lambda implements Function2 {
    /**
     * Read on each invocation, so the fragment's adapter and recyclerView must already be set when
     * the load completes, or the rows are not shown.
     */
    public final PrimaryPastorsFragment owner;

    public PrimaryPastorsLoadCallback(PrimaryPastorsFragment pastorsFragment) {
        // Arity 2 tells the Kotlin Lambda base how many arguments invoke takes.
        super(2);
        this.owner = pastorsFragment;
    }

    @Override
    public Unit invoke(Object obj, Object obj2) {
        invoke((Exception) obj, (ArrayList<Pastor>) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(Exception exc, ArrayList<Pastor> arrayList) {
        // Only the list is checked and exc is never read, so a result that carries both an error
        // and a list still fills the view.
        if (arrayList != null) {
            // Sorts in place by Pastor's natural order, so the caller's list is reordered, and the
            // adapter is given that same list object.
            Collections.sort(arrayList);
            PastorRowAdapter pastorRowAdapter = this.owner.adapter;
            if (pastorRowAdapter != null) {
                pastorRowAdapter.pastors = arrayList;
            }
            RecyclerView recyclerView = this.owner.recyclerView;
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
            }
            RecyclerView recyclerView2 = this.owner.recyclerView;
            if (recyclerView2 != null) {
                // The view cache matches the list length, so every row's view is kept after its
                // first bind. For example, 40 pastors means up to 40 cached views.
                recyclerView2.setItemViewCacheSize(arrayList.size());
            }
            PrimaryPastorsFragment pastorsFragment = this.owner;
            RecyclerView recyclerView3 = pastorsFragment.recyclerView;
            if (recyclerView3 != null) {
                // The adapter is attached last, after its list and the recycler settings are in
                // place.
                recyclerView3.setAdapter(pastorsFragment.adapter);
            }
        }
    }
}
