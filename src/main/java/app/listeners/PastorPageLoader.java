/*
 * Two-argument callback that receives an error and a list of layout items for the pastor page and
 * displays them. It puts an empty LayoutItem at the front of the list. It then gives the
 * activity's adapter a fresh Layout titled "pastorpage" that holds the list, and sets the adapter
 * on the recycler view. The error argument is not consulted, so a null list still produces a
 * layout whose items are null. Any thrown exception is printed.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HomeLayoutAdapter;
import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.models.Layout;
import com.pritebex.faithful.models.LayoutItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PastorPageLoader extends Lambda implements Function2 {
    public final PastorPageActivity activity;

    public PastorPageLoader(PastorPageActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object exceptionArg, Object itemsArg) {
        Exception exception = (Exception) exceptionArg;
        ArrayList<LayoutItem> items = (ArrayList<LayoutItem>) itemsArg;
        try {
            // empty item at position 0, ahead of the loaded items
            if (items != null) {
                // The list is changed in place, so the caller's list gains the item too: [a, b]
                // becomes [empty, a, b].
                items.add(0, new LayoutItem());
            }
            HomeLayoutAdapter adapter = this.activity.adapter;
            if (adapter != null) {
                // A new Layout replaces any earlier one, so old titles or items from an earlier
                // load do not remain.
                adapter.layout = new Layout();
            }
            HomeLayoutAdapter adapter2 = this.activity.adapter;
            if (adapter2 != null) {
                Layout layout = adapter2.layout;
                if (layout != null) {
                    layout.setLayoutTitle("pastorpage");
                }
            }
            HomeLayoutAdapter adapter3 = this.activity.adapter;
            if (adapter3 != null) {
                Layout layout2 = adapter3.layout;
                if (layout2 != null) {
                    layout2.setLayoutItems(items);
                }
            }

            RecyclerView recyclerView = this.activity.recyclerView;
            if (recyclerView != null) {
                // Setting the adapter again, even the same instance, makes the recycler view drop
                // its rows and bind them from the new layout.
                recyclerView.setAdapter(this.activity.adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return Unit.INSTANCE;
    }
}
