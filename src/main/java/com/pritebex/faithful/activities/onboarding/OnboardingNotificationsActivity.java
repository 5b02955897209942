package com.pritebex.faithful.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;

import com.pritebex.faithful.R;

import app.listeners.ImageBaseActivity;

import unnamed.NotificationsClickListener;

/**
 * Offers the user to be reminded or to skip the reminders during onboarding.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingNotificationsActivity
 */
public final class OnboardingNotificationsActivity extends ImageBaseActivity {
    public Button skipButton;
    public Button remindButton;
    /**
     * Event handler for the creation of this activity.
     * Sets up the layout for this activity.
     * Sets up listeners for clicking skipButton and remindButton.
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Any exception while binding is printed and swallowed. Buttons bound before the failure
        // keep their listeners.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_notifications);
        try {
            this.remindButton = (Button)this.findViewById(R.id.onboarding_notifications_remind_button);
            this.skipButton = (Button)this.findViewById(R.id.onboarding_notifications_skip_button);
            Button remindBtn = this.remindButton;

            if (remindBtn != null) {
                // Both buttons share NotificationsClickListener, and only the first argument tells
                // them apart: 0 for remind, 1 for skip. Keep each code paired with its button.
                remindBtn.setOnClickListener( new NotificationsClickListener(0,this) );
            }

            Button skipBtn = this.skipButton;
            if (skipBtn != null) {
                skipBtn.setOnClickListener( new NotificationsClickListener(1,this) );
            }



        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
