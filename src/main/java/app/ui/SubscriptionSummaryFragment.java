/*
 * Shows the user's subscription state as one of two forms. Subscribers see a header, start and
 * renewal dates and a cancellation link. Non-subscribers see a subscribe prompt with subscribe and
 * restore buttons. updateSubscriptionText picks the form from AppState.syncEnabled and runs when
 * the view is built and when an activity started through the launcher returns RESULT_OK.
 * onViewCreated also registers a SubscriptionSummaryObserver on the settings notifier, which
 * onDestroy removes.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;

import java.text.SimpleDateFormat;
import java.util.Observer;

import app.state.AppState;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NoOpClickListener;
import unnamed.PaywallClickListener;

public final class SubscriptionSummaryFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public Observer subscriptionObserver;
    public TextView descriptionView;
    public ImageView backImageView;
    public ConstraintLayout layoutView;
    public TextView headerView;
    public TextView subscribeView;
    public TextView restoreView;
    /**
     * Public so other classes can start an activity through it; only a result code of -1 triggers
     * a refresh of the text.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    public SubscriptionSummaryFragment() {
        // Registered in the constructor because the activity result API requires registration
        // before the fragment is created; registering later throws.
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // -1 is Activity.RESULT_OK, so a cancelled activity leaves the text unchanged.
                if (result.getResultCode() == -1) {
                    SubscriptionSummaryFragment.this.updateSubscriptionText();
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026iption()\n\n        }\n    }");
        this.activityResultLauncher = registerForActivityResult;
    }

    /**
     * The header and button visibility are set before the description is built in the same try. A
     * failure while building the description therefore leaves the new header with the old
     * description.
     */
    public final void updateSubscriptionText() {
        try {
            if (AppState.syncEnabled) {
                TextView textView = this.headerView;
                if (textView != null) {
                    textView.setText("You Subscribed on Google Play");
                }
                TextView textView2 = this.subscribeView;
                if (textView2 != null) {
                    // GONE, so the subscribe and restore buttons take no space; the else branch
                    // makes them VISIBLE again.
                    textView2.setVisibility(8);
                }
                TextView textView3 = this.restoreView;
                if (textView3 != null) {
                    textView3.setVisibility(8);
                }
            } else {
                TextView textView4 = this.headerView;
                if (textView4 != null) {
                    textView4.setText("Subscribe Today");
                }
                TextView textView5 = this.subscribeView;
                if (textView5 != null) {
                    textView5.setVisibility(0);
                }
                TextView textView6 = this.restoreView;
                if (textView6 != null) {
                    textView6.setVisibility(0);
                }
            }
            String str2 = AppState.authToken;
            // Full month name, unpadded day and four-digit year, formatted in the default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM d, yyyy");
            // The start date comes from lastLoginDate and the renewal date from lastSyncDate. They
            // are formatted only for a subscriber; a null date then makes format throw, and the
            // catch leaves the description as it was.
            String str3 = AppState.syncEnabled ? "Your subscription began on " + simpleDateFormat.format(AppState.lastLoginDate) + ".<br>It will renew on " + simpleDateFormat.format(AppState.lastSyncDate) + "." : "";
            // The subscriber text uses <br> breaks and an anchor, so both texts are rendered as
            // HTML through Html.fromHtml.
            String sb = AppState.syncEnabled ? str3 + "<br><br>However, if you've already stopped recurring<br> payments through Google Play, then your access<br>will lapse at that time instead of renewing, <br>and you won't be charged again.<br><br>If you would like to stop recurring payments,<br>you can do so <a href='https://play.google.com/store/account/subscriptions'>here</a>.  Unfortunately, we're<br>unable to do so on your behalf." : "Make faith part of your daily life and learn from the world's best faith leaders. Join the Faithful community to unlock our full library of content. ";
            TextView textView7 = this.descriptionView;
            if (textView7 != null) {
                // Makes the anchor in the subscriber text respond to taps.
                textView7.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // API 24 added the flags overload, where 0 is FROM_HTML_MODE_LEGACY; older versions
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                TextView textView8 = this.descriptionView;
                if (textView8 != null) {
                    textView8.setText(Html.fromHtml(sb, 0));
                }
            } else {
                TextView textView9 = this.descriptionView;
                if (textView9 != null) {
                    textView9.setText(Html.fromHtml(sb));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_subscription_summary, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        AppState.settingsNotifier.deleteObserver(this.subscriptionObserver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        try {
            this.backImageView = (ImageView) view.findViewById(R.id.fragment_subscription_back_imageview);
            this.descriptionView = (TextView) view.findViewById(R.id.fragment_subscription_summary_desc);
            this.headerView = (TextView) view.findViewById(R.id.fragment_subscription_summary_header);
            this.subscribeView = (TextView) view.findViewById(R.id.fragment_subscription_subscribe_textview);
            this.restoreView = (TextView) view.findViewById(R.id.fragment_subscription_restore_textview);
            this.layoutView = (ConstraintLayout) view.findViewById(R.id.fragment_subscription_summary_layout);
            ImageView imageView = this.backImageView;
            if (imageView != null) {
                // PaywallClickListener receives 0 for the back image and 1 for the subscribe view.
                imageView.setOnClickListener(new PaywallClickListener(0, this));
            }
            TextView textView = this.subscribeView;
            if (textView != null) {
                textView.setOnClickListener(new PaywallClickListener(1, this));
            }
            TextView textView2 = this.restoreView;
            if (textView2 != null) {
                textView2.setOnClickListener(new RestoreClickListener(this, view));
            }
            ConstraintLayout constraintLayout = this.layoutView;
            if (constraintLayout != null) {
                // A click listener makes the layout clickable, so taps on its background are
                // consumed there.
                constraintLayout.setOnClickListener(NoOpClickListener.ONE);
            }
            // Removing first keeps a single observer registered when the view is created again
            // before onDestroy.
            AppState.settingsNotifier.deleteObserver(this.subscriptionObserver);
            this.subscriptionObserver = new SubscriptionSummaryObserver(this);
            AppState.settingsNotifier.addObserver(this.subscriptionObserver);
            updateSubscriptionText();
        } catch (Exception e) {
            // On any failure the restore view, if found, is coloured red_pink and enabled.
            // MainApplication.appContext must be non-null, or checkNotNull throws from inside this
            // catch.
            TextView textView3 = this.restoreView;
            if (textView3 != null) {
                Context context = MainApplication.appContext;
                Intrinsics.checkNotNull(context);
                textView3.setTextColor(ContextCompat.getColor(context, R.color.red_pink));
            }
            TextView textView4 = this.restoreView;
            if (textView4 != null) {
                textView4.setEnabled(true);
            }
            e.printStackTrace();
        }
    }
}
