/*
 * Handles three links on the sign-up screen, chosen by kind. Kind 0 opens
 * OnboardingSignInActivity, kind 1 the terms page and kind 2 the privacy page; the two pages open
 * inside WebViewActivity through its url extra. The held object must be an
 * OnboardingSignUpActivity, which starts each intent. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.WebViewActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingSignInActivity;
import com.pritebex.faithful.activities.onboarding.OnboardingSignUpActivity;

public final class SignUpClickListener implements View.OnClickListener {

    public final Object activity;
    public final int kind;

    public SignUpClickListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // The sign-in screen is started on top of this one; this code does not finish the sign-up
        // activity.
        if (i == 0) {
            ((OnboardingSignUpActivity) this.activity).startActivity(new Intent(((OnboardingSignUpActivity) this.activity), OnboardingSignInActivity.class));
        } else if (i == 1) {
            Context context = view.getContext();
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "https://www.app.example/terms");
            ((OnboardingSignUpActivity) this.activity).startActivity(intent);
        } else if (i == 2) {
            Context context2 = view.getContext();
            Intent intent2 = new Intent(context2, WebViewActivity.class);
            intent2.putExtra("url", "https://www.app.example/privacy");
            ((OnboardingSignUpActivity) this.activity).startActivity(intent2);
        } else {
            throw null;
        }
    }
}
