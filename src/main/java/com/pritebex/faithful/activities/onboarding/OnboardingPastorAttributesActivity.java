package com.pritebex.faithful.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;

import app.state.AppState;
import app.adapters.BasicRowAdapter;
import app.listeners.ImageBaseActivity;
import app.onboarding.PastorAttributesCallback;
import app.onboarding.PastorAttributesNextClickListener;
import app.network.ApiSetup;
import app.network.SecondaryTitleListCallback;
import app.network2.ContentApi;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Shows the pastor attribute titles loaded from the server.
 *
 * @constructor Default constructor. No arguments.
 * Creates a new OnboardingPastorAttributesActivity.
 */
public final class OnboardingPastorAttributesActivity extends ImageBaseActivity {
    public Button continueButton;
    public BasicRowAdapter adapter;
    public RecyclerView recycler;

    /**
     * Event handler for the creation of this activity.
     * Sets a new layout for activity_onboarding_pastor_attributes, loads the pastor attribute titles and binds the layout manager to this activity.
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Failures are printed and swallowed, so the screen stays open even if the titles or the
        // continue listener are missing.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_pastor_attributes);
        try {
            this.recycler = (RecyclerView)this.findViewById(R.id.onboarding_pastor_attributes_recycler);
            this.continueButton = (Button)this.findViewById(R.id.onboarding_pastor_attributes_continue);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (this.recycler != null) recycler.setLayoutManager(layoutManager);
            // The adapter is only created here and is not set on the recycler in this method.
            this.adapter = new BasicRowAdapter();


            final PastorAttributesCallback callback = new PastorAttributesCallback(this);
            Intrinsics.checkNotNullParameter(callback, "cb");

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
            // With no authApi, no request is made and PastorAttributesCallback is never called, so
            // the list stays empty with no error shown.
            if (authApi != null) {
                Call<ResponseBody> titles = authApi.getPastorTags(AppState.authToken);
                if (titles != null) {
                    // The titles reach PastorAttributesCallback through
                    // SecondaryTitleListCallback.
                    titles.enqueue(new SecondaryTitleListCallback(callback));
                }
            }

            Button continueBtn = this.continueButton;
            if (continueBtn != null) continueBtn.setOnClickListener(new PastorAttributesNextClickListener(this));
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
