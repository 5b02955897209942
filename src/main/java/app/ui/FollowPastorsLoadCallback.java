/*
 * Uses only the list argument; the error is never read, so a list that arrives with an error is
 * still shown. The steps run in a fixed order: sorting, storing in the adapter, configuring the
 * recycler, and attaching the adapter last so it starts from the sorted list.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PastorsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Result handler for the pastors request. It fills the adapter, sizes the view cache to the list
 * and attaches the adapter; on an error with no list the view is left unchanged.
 */
public final class FollowPastorsLoadCallback extends Lambda implements Function2 {
  public final FollowPastorsFragment fragment;

  /**
   * Object-typed entry point; arguments of other types make these casts throw ClassCastException.
   */
  public final Object invoke(Object error, Object result) {
    Exception err = (Exception)error;
    ArrayList list = (ArrayList)result;
    // A failed request (an error and no list) leaves the view unchanged.
    if (list == null) {
      return Unit.INSTANCE;
    }

    if (list != null) {
      // Sorts the received list in place by natural ordering, so the adapter gets the same,
      // already sorted object. Elements that are not Comparable make this throw
      // ClassCastException.
      Collections.sort(list);
    }

    PastorsAdapter adapter1 = this.fragment.adapter;
    if (adapter1 != null) {
      Objects.requireNonNull(list);
      // The adapter holds this same list object, not a copy.
      adapter1.pastors = list;
    }

    RecyclerView recycler = fragment.pastorsList;
    if (recycler != null) {
      // Tells RecyclerView that item changes never change its own size, so it can skip relayout.
      recycler.setHasFixedSize(true); 
    }
   
    FollowPastorsFragment fragment2 = this.fragment;

    RecyclerView recycler2 = fragment2.pastorsList;

    if (recycler2 != null) {
      Objects.requireNonNull(list);
      int size = 
        list.size();
      // One cached view per item, e.g. 40 pastors keep 40 views, so scrolling back does not rebind
      // them.
      recycler2.setItemViewCacheSize(size);
    }
   
    fragment2 = this.fragment;
    recycler = fragment2.pastorsList;
    if (recycler != null)
      recycler.setAdapter(fragment2.adapter);
    
    return Unit.INSTANCE;
  }

  public FollowPastorsLoadCallback(FollowPastorsFragment fragment) {
    // 2 is the arity, matching Function2.
    super(2);
    this.fragment = fragment;
  }
}
