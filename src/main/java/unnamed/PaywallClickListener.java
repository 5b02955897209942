/*
 * Click handler for the subscription summary fragment. Kind 0 pops the host activity's fragment
 * back stack, acting as a back button. Kind 1 launches the paywall activity through the fragment's
 * activityResultLauncher, so its result comes back to that launcher's callback. Other kinds throw
 * a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pritebex.faithful.activities.PaywallActivityNew;

import app.ui.SubscriptionSummaryFragment;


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
            fragment.activityResultLauncher.launch(intent);
            return;
        }
        FragmentActivity activity = ((SubscriptionSummaryFragment) this.host).getActivity();
        // A fragment that is detached from its activity gets null here, and the click is ignored.
        if (activity == null) return;
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) return;
        manager.popBackStack();
    }

    public PaywallClickListener(int n, Object object) {
        this.kind = n;
        this.host = object;
    }
}
