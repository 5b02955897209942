/*
 * On any notification, pops the top entry of the back stack of the activity that hosts
 * SubscriptionSummaryFragment. The Observable and its argument are not read.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Observable;
import java.util.Observer;

public final class SubscriptionSummaryObserver implements Observer {
    public final SubscriptionSummaryFragment fragment;

    public SubscriptionSummaryObserver(SubscriptionSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        // Does nothing while the fragment is detached, since getActivity then returns null.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                // The pop is synchronous, and an empty back stack is left as it is.
                fragmentManager.popBackStackImmediate();
            }
        }

    }
}
