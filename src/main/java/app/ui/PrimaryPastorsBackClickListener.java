/*
 * Handles the back button of PrimaryPastorsFragment by popping the host activity's fragment back
 * stack, returning to the state before the last committed transaction that was added to it.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Back button for PrimaryPastorsFragment. Does nothing once the fragment is detached.
 */
public final class PrimaryPastorsBackClickListener implements View.OnClickListener {
    public final PrimaryPastorsFragment owner;

    public PrimaryPastorsBackClickListener(PrimaryPastorsFragment pastorsFragment) {
        this.owner = pastorsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentActivity activity = this.owner.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                // popBackStack is asynchronous: the pop runs when the manager next executes
                // pending transactions, and does nothing if the stack is empty.
                fragmentManager.popBackStack();
            }
        }
    }
}
