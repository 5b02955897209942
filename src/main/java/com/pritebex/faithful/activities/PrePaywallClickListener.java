/*
 * Handles both pre-paywall buttons in one listener, with the behavior chosen by the index given at
 * construction. Index 0 logs "interstitial_not_now" and closes the activity. Index 1 logs
 * "interstitial_continue", opens PaywallActivityNew, then closes the pre-paywall activity. In that
 * branch each step sits in its own try, and a failure logs and returns, so later steps are
 * skipped.
 */
package com.pritebex.faithful.activities;

import android.content.Intent;
import android.view.View;

import app.analytics.MixpanelTracker;

import java.util.LinkedHashMap;

public final class PrePaywallClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Held as Object but cast to PrePaywallActivity on every use, so any other type fails with
     * ClassCastException on click.
     */
    public final Object target;

    public PrePaywallClickListener(final int index, final Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(final View it) {
        switch (this.index) {
            // This branch has no try, so an exception from tracking propagates and the activity is
            // not finished.
            case 0:
                MixpanelTracker.trackEvent("interstitial_not_now", new LinkedHashMap<String, Object>());
                ((PrePaywallActivity) target).finish();
                return;
            case 1:
                try {
                    MixpanelTracker.trackEvent("interstitial_continue", new LinkedHashMap<String, Object>());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                PrePaywallActivity activity = (PrePaywallActivity) this.target;
                final Intent intent;

                try {
                    intent = new Intent((PrePaywallActivity) target, PaywallActivityNew.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The new screen is started before this one finishes; if startActivity throws, the
                // pre-paywall screen stays open.
                try {
                    ((PrePaywallActivity) this.target).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                return;
            default:
                // Only indexes 0 and 1 are valid; any other value throws NullPointerException
                // here.
                throw null;
        }
    }
}
