/*
 * A two-argument Kotlin lambda that takes an error and a topic list. A null list returns at once;
 * otherwise it puts the list on the fragment's adapter and sets that adapter on the RecyclerView.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TopicsAdapter;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TopicsLoadCallback extends Lambda implements Function2 {
  public final TopicsFragment fragment;

  public final Object invoke(
      Object error,
      Object result) {
    Exception err = (Exception)error;
    ArrayList list = (ArrayList)result;
    // A failed request (an error and no list) leaves the view unchanged.
    if (list == null) {
      return Unit.INSTANCE;
    }

    TopicsAdapter adapter1 = fragment.adapter;
    if (adapter1 != null) {
      Objects.requireNonNull(list);
      // Stores this same list object, not a copy.
      adapter1.topics = list;
    }
    
    RecyclerView recyclerView = 
      this.fragment.topicsList;
      
    if (recyclerView != null) {
      recyclerView.setAdapter(
        this.fragment.adapter
      );
    }

    return Unit.INSTANCE;
  }

  public TopicsLoadCallback(TopicsFragment fragment) {
    // 2 is the lambda's arity, matching Function2.
    super(2);
    this.fragment = fragment;
  }
}
