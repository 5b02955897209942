/*
 * Singleton click listener with an empty onClick; the goal screen sets it on its root layout so
 * clicks there have no effect.
 */
package app.ui;

import android.view.View;

public final class GoalNoOpClickListener implements View.OnClickListener {
    public static final GoalNoOpClickListener INSTANCE = new GoalNoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
