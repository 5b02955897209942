/*
 * Closes the pastors screen when an Observable notifies. It pops the top entry of the hosting
 * activity's fragment back stack and ignores the notifier and its argument.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer for PrimaryPastorsFragment. Each notification calls popBackStackImmediate() on the
 * activity's fragment manager, and it is skipped once the fragment is detached.
 */
public final class PrimaryPastorsObserver implements Observer {
    public final PrimaryPastorsFragment owner;

    public PrimaryPastorsObserver(PrimaryPastorsFragment pastorsFragment) {
        this.owner = pastorsFragment;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        FragmentActivity activity = this.owner.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                // Runs synchronously; with an empty back stack it pops nothing and returns false.
                fragmentManager.popBackStackImmediate();
            }
        }
    }
}
