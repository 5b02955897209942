/*
 * Shared, stateless click listener that does nothing; NotificationsFragment sets it on its root
 * layout so taps there are consumed.
 */
package app.ui;

import android.view.View;

public final class ConsumeClickListener implements View.OnClickListener {
  public static final ConsumeClickListener INSTANCE = new ConsumeClickListener();
  @Override
  public final void onClick(View view) {
    // Swallows clicks on the layout
  }
}
