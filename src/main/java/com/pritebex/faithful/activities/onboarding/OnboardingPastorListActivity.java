package com.pritebex.faithful.activities.onboarding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;

import app.state.AppState;
import app.adapters.PastorListAdapter;
import app.listeners.ImageBaseActivity;
import app.onboarding.OnboardingPastorListCallback;
import app.network.ApiSetup;
import app.network.PastorListCallback;
import app.network.PreferencesStore;
import app.network2.ContentApi;

import unnamed.PastorListClickListener;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

/**
 * Displays a list of recommended pastors from which a user may choose to follow.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingPastorListActivity.
 */
public final class OnboardingPastorListActivity extends ImageBaseActivity {
    public RecyclerView recycler;
    public PastorListAdapter adapter;
    public TextView continueView;
    public TextView skipView;
    /**
     * Event handler for creating this activity.
     * Create a new layout for activity_onboarding_pastor_list, and binds the pastor list recycler, adapter, and text views to this activity.
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // View binding here is outside any try, so a failure in it ends onCreate with the
        // exception.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_pastor_list);
        this.recycler = (RecyclerView) this.findViewById(R.id.onboarding_pastor_list_recycler);
        this.continueView = (TextView) this.findViewById(R.id.onboarding_pastor_list_continue);
        this.skipView = (TextView) this.findViewById(R.id.onboarding_pastor_list_skip);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recycler = this.recycler;
        if (recycler != null) {
            recycler.setLayoutManager(layoutManager);
        }
        // The adapter is only created here and is not set on the recycler in this method.
        this.adapter = new PastorListAdapter();

        final OnboardingPastorListCallback callback = new OnboardingPastorListCallback(this);
        Intrinsics.checkNotNullParameter(callback, "cb");

        try {
            // initServices runs only while authApi is still null. If it throws, whatever authApi
            // holds is used instead.
            ContentApi authApi = null;
            try {
                if (ApiSetup.authApi == null) {
                    ApiSetup.initServices();
                }
                authApi = ApiSetup.authApi;
            } catch( Exception e ) {
                e.printStackTrace();
                authApi = ApiSetup.authApi;
            }
            Call<ArrayList<Pastor>> pastors;
            // A null authApi makes no request and does not reach the catch below, so the callback
            // is never told.
            if (authApi != null) {
                pastors = authApi.getPastors(AppState.authToken);
            } else {
                pastors = null;
            }
            if (pastors != null) {
                pastors.enqueue(new PastorListCallback(callback));
            }
        } catch( Exception e ) {
            e.printStackTrace();
            // Report the failed request to the callback
            callback.invoke(e,null);
        }

        if (this.continueView != null) {
            // PastorListClickListener uses code 0 for continue and 1 for skip. Keep each code
            // paired with its view.
            this.continueView.setOnClickListener(new PastorListClickListener(0,this));
        }
        if( this.skipView != null ) {
            this.skipView.setOnClickListener(new PastorListClickListener(1,this));
        }

    }

    /**
     * Turns notifications on when at least one favorite exists, otherwise off.
     */
    public final void saveNotificationPreference() {
        // The flag follows pastorsFollowed: two favorites write true, an empty list writes false.
        try {
            PreferencesStore preferences = AppState.getPreferences();
            // If pastorsFollowed or the editor is null, an exception is raised before any putBoolean
            // runs and is swallowed. Nothing is written in that case.
            Integer n = null;
            SharedPreferences.Editor editor = null;
            if (preferences != null) {
                editor = preferences.getEditor();
            }
            Intrinsics.checkNotNull(editor);
            ArrayList<String> pastorsFollowed = AppState.pastorsFollowed;
            if (pastorsFollowed != null) {
                n = pastorsFollowed.size();
            }
            Intrinsics.checkNotNull(n);
            if (n > 0) {
                editor.putBoolean("notificationsEnabled", true);
            } else {
                editor.putBoolean("notificationsEnabled", false);
            }
            // apply writes the staged value in the background and does not report failures.
            editor.apply();
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

}
