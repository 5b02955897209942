package com.pritebex.faithful.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritebex.faithful.R;

import app.listeners.ImageBaseActivity;
import app.onboarding.SignInCloseClickListener;
import app.onboarding.SignInSubmitClickListener;

/**
 * Lets users sign in with their e-mail address.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingSignInActivity.
 */
public final class OnboardingSignInActivity extends ImageBaseActivity {
    public Button continueButton;
    public EditText emailField;
    public ImageView closeButton;
    public TextView errorView;

    /**
     * Event handler for creating this activity.
     * Creates a new layout for activity_onboarding_sign_in and binds the EditText for emailField, Button for continueButton, TextView for errorView
     * and ImageView for closeButton.
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Any exception while binding is printed and swallowed. Controls bound before the failure
        // keep their listeners.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_sign_in);


        try {
            // All four fields are assigned before the listeners are created, so the listeners get
            // an activity whose views are already bound.
            this.emailField = (EditText) this.findViewById(R.id.onboarding_signin_email_edittext);
            this.continueButton = (Button) this.findViewById(R.id.onboarding_signin_continue);
            // errorView is only bound here; nothing in this method sets its text or visibility.
            this.errorView = (TextView) this.findViewById(R.id.onboarding_signin_error_textview);
            this.closeButton = (ImageView) this.findViewById(R.id.onboarding_signin_close);

            if( this.closeButton != null ) {
                // A missing close or continue view is skipped on its own, without affecting the
                // other listener.
                this.closeButton.setOnClickListener(new SignInCloseClickListener(this));
            }
            if( this.continueButton != null ) {
                this.continueButton.setOnClickListener(new SignInSubmitClickListener(this));
            }

        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

}
