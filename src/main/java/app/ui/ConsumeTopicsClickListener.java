/*
 * Shared click listener that does nothing; TopicsFragment sets it on its root layout so taps on
 * empty areas are consumed.
 */
package app.ui;

import android.view.View;

public final class ConsumeTopicsClickListener implements View.OnClickListener {
  public static final ConsumeTopicsClickListener INSTANCE = new ConsumeTopicsClickListener();
  @Override
  public final void onClick(View view) {
    // Swallows clicks on the layout
  }
}
