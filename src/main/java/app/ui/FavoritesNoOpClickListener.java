/*
 * Singleton click listener with an empty onClick; the favorites screen sets it on its root layout
 * to swallow clicks.
 */
package app.ui;

import android.view.View;

public final class FavoritesNoOpClickListener implements View.OnClickListener {
    public static final FavoritesNoOpClickListener INSTANCE = new FavoritesNoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
