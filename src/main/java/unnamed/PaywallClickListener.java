package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.PaywallActivityNew;

import app.ui.SubscriptionSummaryFragment;

import v.l.b.b0_2;

/**
 * Kind 0 works through the host fragment's activity, and kind 1 opens the paywall through the
 * fragment's result launcher. Other kinds throw a NullPointerException.
 */
public final class PaywallClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            SubscriptionSummaryFragment fragment = (SubscriptionSummaryFragment) this.host;
            Intent intent = new Intent(fragment.getContext(), PaywallActivityNew.class);
            fragment.activityResultLauncher.a(intent, null);
            return;
        }
        v.l.b.o activity = ((SubscriptionSummaryFragment) this.host).getActivity();
        // Nothing happens when the fragment is not attached to an activity.
        if (activity == null) return;
        b0_2 manager = activity.k();
        if (manager == null) return;
        manager.X();
    }

    public PaywallClickListener(int n, Object object) {
        this.kind = n;
        this.host = object;
    }
}
