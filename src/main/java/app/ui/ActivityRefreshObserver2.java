package app.ui;

import java.util.Observable;
import java.util.Observer;

public final class ActivityRefreshObserver2 implements Observer {
    public final SubscriptionSummaryFragment fragment;

    public ActivityRefreshObserver2(SubscriptionSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        // Does nothing while the fragment is detached, since getActivity then returns null.
        v.l.b.o activity = fragment.getActivity();
        if (activity != null) {
            v.l.b.b0_2 fragmentManager = activity.k();
            if (fragmentManager != null) {
                fragmentManager.Y();
            }
        }

    }
}
