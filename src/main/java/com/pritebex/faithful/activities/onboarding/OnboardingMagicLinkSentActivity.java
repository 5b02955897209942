package com.pritebex.faithful.activities.onboarding;

import android.os.Bundle;
import android.widget.TextView;

import com.pritebex.faithful.R;

import app.listeners.ImageBaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tells the user that a magic link was sent to the e-mail address passed in the intent.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingMagicLinkSentActivity,
 */
public final class OnboardingMagicLinkSentActivity extends ImageBaseActivity {
    public TextView messageView;
    /**
     * Event handler for the creation of this activity.
     * Creates the layout for activity_onboarding_magic_link_sent and binds this activity's messageView.
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // setContentView must run before findViewById, which only searches the current content
        // view.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_magic_link_sent);
        try {
            this.messageView = (TextView)this.findViewById(R.id.onboarding_magiclink_message);
            // The address comes only from the "email" extra of the starting intent.
            String email = this.getIntent().getStringExtra("email");
            Intrinsics.checkNotNullExpressionValue(email, "intent.getStringExtra(\"email\")");
            TextView textView =this.messageView;
            if( textView != null ) {
                // The "\n" splits the message into two lines. Any failure leaves the layout's own
                // text in place.
                textView.setText("We sent a magic link to " + email + ".\n Just click the link to sign in.");
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
