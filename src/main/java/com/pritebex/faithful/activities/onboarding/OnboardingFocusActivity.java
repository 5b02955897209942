/*
 * Sets up the focus topic screen with a vertical list and a row adapter. It then requests the
 * categories asynchronously with the stored auth token, and the response goes through
 * TitleListCallback to a FocusTopicsCallback that holds this activity. The continue button gets a
 * FocusNextClickListener. Any exception during setup is printed and swallowed, so the screen can
 * open with an empty list.
 */
package com.pritebex.faithful.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;

import app.state.AppState;
import app.adapters.BasicRowAdapter;
import app.listeners.ImageBaseActivity;
import app.onboarding.FocusNextClickListener;
import app.onboarding.FocusTopicsCallback;
import app.network.ApiSetup;
import app.network.TitleListCallback;
import app.network2.ContentApi;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Shows the focus topics loaded from the server.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingFocusActivity.
 */
public final class OnboardingFocusActivity extends ImageBaseActivity {
    public BasicRowAdapter adapter;
    public Button continueButton;
    public RecyclerView recycler;

    /**
     * Event handler for creating this activity.
     * Creates the layout for activity_onboarding_focus.
     *
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_focus);

        try {
            this.recycler = (RecyclerView) this.findViewById(R.id.onboarding_focus_recycler);
            this.continueButton = (Button) this.findViewById(R.id.onboarding_focus_continue);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // Repeats the vertical orientation already given to the constructor.
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RecyclerView recycler = this.recycler;
            if (recycler != null) {
                recycler.setLayoutManager(layoutManager);
            }

            // The adapter is only stored in the field here; nothing in this method attaches it to
            // the recycler.
            this.adapter = new BasicRowAdapter();
            FocusTopicsCallback callback = new FocusTopicsCallback(this);

            Intrinsics.checkNotNullParameter(callback, "cb");


            ContentApi authApi = null;
            try {
                // The shared API is built lazily on first use. If initServices throws, whatever
                // authApi then holds is used, and a null value skips the request.
                if (ApiSetup.authApi == null) {
                    ApiSetup.initServices();
                }
                 authApi = ApiSetup.authApi;
            } catch( Exception e ) {
                e.printStackTrace();
                authApi = ApiSetup.authApi;
            }
            if (authApi != null) {
                Call<ResponseBody> titles = authApi.getCategories(AppState.authToken);
                if (titles != null) {
                    // enqueue returns at once, and the result reaches the callback later, after
                    // onCreate has finished.
                    titles.enqueue(new TitleListCallback(callback));
                }
            }
            Button nextBtn = this.continueButton;
            if (nextBtn != null) {
                nextBtn.setOnClickListener(new FocusNextClickListener(this));
                return;
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

}
