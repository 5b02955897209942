/*
 * Builds the profile screen: on view creation it logs a profile_page_visit event, binds its rows,
 * fills the email from the current user, sets the daily goal spinner from preferences and gives
 * each row a SettingsLinkClickListener. Email updates keep arriving through a UserEmailObserver
 * registered with userNotifier until onDestroy. GoalSpinnerListener writes spinner changes back to
 * the same preference, and the static logout clears the stored session and restarts at
 * SplashActivity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.MixpanelTracker;
import app.analytics.UserProfileSender;
import app.network.PreferencesStore;
import app.state.AppState;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.SplashActivity;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observer;

import unnamed.SettingsLinkClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFragment extends BaseFragment {
    public ConstraintLayout logoutLayout;
    public ConstraintLayout favoritesLayout;
    public ConstraintLayout notificationsLayout;
    public TextView emailView;
    public TextView versionLabel;
    /**
     * Holds the UserEmailObserver registered by onViewCreated, so it can be replaced there and
     * removed in onDestroy.
     */
    public Observer observer;
    public ConstraintLayout termsLayout;
    public ConstraintLayout supportLayout;
    public ConstraintLayout privacyLayout;
    public ConstraintLayout pastorLayout;
    public ConstraintLayout topicsLayout;
    public ConstraintLayout primaryPastorLayout;
    public ConstraintLayout manageSubLayout;
    /**
     * Read by GoalSpinnerListener to get the chosen position.
     */
    public Spinner goalSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Without this, userNotifier would keep the observer, which holds this fragment and keeps
        // fetching the user for it after destruction.
        AppState.userNotifier.deleteObserver(observer);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Map eventData = (new LinkedHashMap());


        // The event carries only the current date; UserProfileSender gets the data and the name
        // and is handed to getCurrentUser.
        eventData.put("date", new Date());
        String eventName = "profile_page_visit";

        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(eventData, "eventData");

        try {
            AppState.getCurrentUser(new UserProfileSender(eventData, eventName));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Each lookup reads getView() again; when it is null the field is set to null and the
        // later null checks skip that row.
        View rootView = getView();
        this.logoutLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_logout_layout) : null;
        rootView = getView();
        this.manageSubLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_manage_sub_layout) : null;
        rootView = getView();
        this.favoritesLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_favorites_layout) : null;
        rootView = getView();
        this.topicsLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_topics_layout) : null;
        rootView = getView();
        this.emailView = rootView != null ? (TextView) rootView.findViewById(R.id.profile_fragment_email) : null;
        rootView = getView();
        if (rootView != null) {
            ConstraintLayout userLayout = (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_user_layout);
        }
        rootView = getView();
        this.notificationsLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_notifications_layout) : null;
        rootView = getView();
        this.pastorLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_pastor_layout) : null;
        rootView = getView();
        this.termsLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_terms_layout) : null;
        rootView = getView();
        this.privacyLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_privacy_layout) : null;
        rootView = getView();
        this.supportLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_support_layout) : null;
        rootView = getView();
        this.primaryPastorLayout = rootView != null ? (ConstraintLayout) rootView.findViewById(R.id.profile_fragment_primary_pastor_layout) : null;
        rootView = getView();
        if (rootView != null) {
            TextView manageSubText = (TextView) rootView.findViewById(R.id.profile_fragment_manage_sub_textview);
        }
        rootView = getView();
        this.versionLabel = rootView != null ? (TextView) rootView.findViewById(R.id.profile_fragment_version_label) : null;
        rootView = getView();
        this.goalSpinner = rootView != null ? (Spinner) rootView.findViewById(R.id.fragment_profile_spinner) : null;
        TextView label = this.versionLabel;
        if (label != null) {
            // The version text is a fixed string, not read from the package.
            label.setText((CharSequence)"1.0(73)");
        }

        ViewGroup logout = this.logoutLayout;
        if (logout != null) {
            // 8 is GONE, so the logout row takes no space; its click listener is still attached
            // below.
            logout.setVisibility(8);
        }


        // Fills the email once now; later changes arrive through the observer registered at the
        // end.
        AppState.getCurrentUser(new ProfileUserCallback(this));
        ViewGroup layout = this.logoutLayout;
        if (layout != null) {
            // Each of the ten rows passes a distinct integer, 2 through 9 then 0 and 1, together
            // with this fragment, to SettingsLinkClickListener.
            layout.setOnClickListener(new SettingsLinkClickListener(2, this));
        }


        layout = this.manageSubLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(3, this));
        }

        layout = this.favoritesLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(4, this));
        }

        layout = this.topicsLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(5, this));
        }

        layout = this.pastorLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(6, this));
        }

        layout = this.primaryPastorLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(7, this));
        }

        layout = this.notificationsLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(8, this));
        }

        layout = this.termsLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(9, this));
        }

        layout = this.privacyLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(0, this));
        }

        layout = this.supportLayout;
        if (layout != null) {
            layout.setOnClickListener(new SettingsLinkClickListener(1, this));
        }

        PreferencesStore preferences = AppState.getPreferences();
        // The stored goal defaults to 10 when unset. With no preferences store the value is null
        // and checkNotNull throws, so the spinner listener and the observer below are never set
        // up.
        Integer dailyGoal = preferences != null ? preferences.getPrefs().getInt("dailyGoalDuration", 10) : null;
        Intrinsics.checkNotNull(dailyGoal);
        // Inverse of GoalSpinnerListener's mapping: 3, 5, 10 and 15 select positions 0 to 3, and
        // any other value, such as 7, selects position 0, which that listener reads as 3.
        switch(dailyGoal) {
            case 3:
                Spinner spinner = this.goalSpinner;
                if (spinner != null) {
                    spinner.setSelection(0);
                }
                break;
            case 5:
                spinner = this.goalSpinner;
                if (spinner != null) {
                    spinner.setSelection(1);
                }
                break;
            case 10:
                spinner = this.goalSpinner;
                if (spinner != null) {
                    spinner.setSelection(2);
                }
                break;
            case 15:
                spinner = this.goalSpinner;
                if (spinner != null) {
                    spinner.setSelection(3);
                }
                break;
            default:
                spinner = this.goalSpinner;
                if (spinner != null) {
                    spinner.setSelection(0);
                }
        }

        Spinner goalPicker = this.goalSpinner;
        if (goalPicker != null) {
            // The listener is attached only after the initial selection is set from the stored
            // value.
            goalPicker.setOnItemSelectedListener(new GoalSpinnerListener(this));
        }

        Observer emailObserver = new UserEmailObserver(this);
        // Removes any previous observer before registering the new one, so a recreated view leaves
        // one UserEmailObserver from this fragment on userNotifier.
        AppState.userNotifier.deleteObserver(this.observer);
        this.observer = emailObserver;
        AppState.userNotifier.addObserver(emailObserver);
    }
    /**
     * Clears the session for fragment: resets the analytics tracker, empties the in-memory token
     * and user, removes the saved token, deletes the user file and starts SplashActivity. Any
     * exception is printed and stops the steps after it, so an exception while removing the token
     * leaves the user file in place and no new activity started.
     */
    public static final void logout(ProfileFragment fragment) {
        try {
            MixpanelAPI tracker = MixpanelTracker.mixpanelInstance;
            if (tracker != null) {
                tracker.reset();
            }

            // Cleared in memory before the stored token is removed, so AppState holds no session
            // even if the later steps fail.
            AppState.authToken = "";
            AppState.currentUser = null;
            PreferencesStore preferences = AppState.getPreferences();
            if (preferences != null) {
                // remove and apply use two separate preference lookups, each skipped when there is
                // no store.
                preferences.getEditor().remove("token");
            }
            preferences = AppState.getPreferences();
            if (preferences != null) {
                preferences.getEditor().apply();
            }
            Context context = MainApplication.appContext;
            // The same file AppState reads and writes the user from.
            (new File(context != null ? context.getFilesDir() : null, "CurrentUser.blob")).delete();
            context = fragment.getContext();
            Intent splashIntent = new Intent(context, SplashActivity.class);
            // New task, clearing the existing back stack.
            splashIntent.addFlags(335577088);
            context = fragment.getContext();
            if (context != null) {
                context.startActivity(splashIntent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
