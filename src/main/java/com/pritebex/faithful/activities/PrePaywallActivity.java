/*
 * Shows the interstitial before the paywall, with a "not now" and a "continue" text. Both use
 * PrePaywallClickListener with this activity, told apart by the index passed in.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.listeners.ImageBaseActivity;

import com.pritebex.faithful.R;

public final class PrePaywallActivity extends ImageBaseActivity {
    public TextView notNowTextView;
    public TextView continueTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_paywall);

        notNowTextView = findViewById(R.id.activity_pre_paywall_notnow);
        continueTextView = findViewById(R.id.activity_pre_paywall_continue);

        // Index 0 makes the listener dismiss the screen, and index 1 makes it go on to the
        // paywall; an absent view gets no listener.
        if (notNowTextView != null) {
            notNowTextView.setOnClickListener(new PrePaywallClickListener(0, this));
        }

        if (continueTextView != null) {
            continueTextView.setOnClickListener(new PrePaywallClickListener(1, this));
        }
    }
}
