package com.pritebex.faithful.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritebex.faithful.R;

import app.listeners.ImageBaseActivity;

import unnamed.SignUpClickListener;

/**
 * Signs up a user for Faithful.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingSignUpActivity.
 */
public final class OnboardingSignUpActivity extends ImageBaseActivity {

    public EditText emailField;
    public Button continueButton;
    public TextView signInView;
    public TextView termsView;
    public TextView privacyView;

    /**
     * Event handler for creating this activity.
     * Creates a new layout for activity_onboarding_sign_up and binds emailField, continueButton, signInView, termsView, and privacyView to this activity.
     *
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Any exception while binding is printed and swallowed, leaving the screen open with
        // partial listeners.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_sign_up);
        try {
            this.emailField = (EditText) this.findViewById(R.id.onboarding_signup_email);
            this.continueButton = (Button) this.findViewById(R.id.onboarding_signup_continue_button);
            this.signInView = (TextView) this.findViewById(R.id.onboarding_signup_signin_textview);
            this.termsView = (TextView) this.findViewById(R.id.onboarding_terms_text);
            this.privacyView = (TextView) this.findViewById(R.id.onboarding_privacy_text);

            if (this.signInView != null) {
                // SignUpClickListener uses code 0 for sign in, 1 for terms and 2 for privacy. Keep
                // each code paired with its view.
                this.signInView.setOnClickListener(new SignUpClickListener(0,this));
            }

            if (this.termsView != null) {
                this.termsView.setOnClickListener(new SignUpClickListener(1,this));
            }

            if (this.privacyView != null) {
                this.privacyView.setOnClickListener(new SignUpClickListener(2,this));
            }

            if( this.continueButton != null) {
                // Continue has its own listener class instead of another code on
                // SignUpClickListener.
                this.continueButton.setOnClickListener(new app.onboarding.SignUpClickListener(this));
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
