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
import app.onboarding.PrimaryPastorButtonObserver;
import app.onboarding.PrimaryPastorCallback;
import app.onboarding.PrimaryPastorViewModel;
import app.network.ApiSetup;
import app.network.PastorListCallback;
import app.network.PreferencesStore;
import app.network2.ContentApi;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import unnamed.PrimaryPastorClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

/**
 * Displays a list of faith leaders for users to choose their primary pastor from;
 * confirming adds the chosen pastor to the favorites.
 *
 * @constructor Default constructor. No arguments.
 * Creates new OnboardingPrimaryPastorActivity.
 */
public final class OnboardingPrimaryPastorActivity extends ImageBaseActivity {
    public RecyclerView recycler;
    public final Lazy viewModel;
    public TextView continueView;
    public TextView skipView;
    public PastorListAdapter adapter;

    /**
     * ViewModelFactoryProvider throws while the activity has no Application, which is the case
     * during construction. So viewModel must not be resolved here; onCreate resolves it with
     * getValue().
     */
    public OnboardingPrimaryPastorActivity() {
        final ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(this);
        final ViewModelStoreProvider storeProvider = new ViewModelStoreProvider(this);
        this.viewModel = LazyKt.lazy(() -> new ViewModelProvider((ViewModelStore) storeProvider.invoke(), (ViewModelProvider.Factory) factoryProvider.invoke()).get(PrimaryPastorViewModel.class));
    }

    /**
     * Adds the selected pastor to the favorites and turns notifications on when there are favorites.
     */
    public static final void confirmPrimaryPastor(OnboardingPrimaryPastorActivity activity) {
        // A null pastorsFollowed fails at add and is swallowed by the outer catch, leaving nothing
        // changed.
        try {
            AppState.UserRepository userRepository = AppState.UserRepository;
            ArrayList<String> pastorsFollowed = AppState.pastorsFollowed;
            // AppState.primaryPastorId is the id appended to pastorsFollowed.
            String selectedId = AppState.primaryPastorId;
            Intrinsics.checkNotNull(selectedId);
            // Added once, so confirming twice or confirming a pastor already chosen lists it once.
            if (!pastorsFollowed.contains(selectedId)) {
                pastorsFollowed.add(selectedId);
            }
            // A failure in this inner block does not undo the add above. The favorite stays in
            // memory without the preference write.
            try {
                PreferencesStore preferences = userRepository.getPreferences();
                Integer n = null;
                SharedPreferences.Editor editor = null;
                if (preferences != null) {
                    editor = preferences.getEditor();
                }
                Intrinsics.checkNotNull(editor);

                if (pastorsFollowed != null) {
                    n = pastorsFollowed.size();
                }
                Intrinsics.checkNotNull(n);
                // After a successful add the list has at least one entry, so this branch writes
                // true.
                if (n > 0) {
                    editor.putBoolean("notificationsEnabled", true);
                } else {
                    editor.putBoolean("notificationsEnabled", false);
                }

                editor.apply();
            } catch( Exception e ) {
                e.printStackTrace();
            }

        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Event handler for creating this activity.
     * Creates a new layout for activity_onboarding_primary_pastor and binds the recycler, adapter, and text views for continueView and skipView to this activity.
     * @param bundle A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The whole setup is inside a try, so any failure leaves the screen open with whatever was
        // bound before it.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding_primary_pastor);
        try {
            this.continueView = (TextView) this.findViewById(R.id.activity_onboarding_primary_pastor_continue);
            this.skipView = (TextView) this.findViewById(R.id.activity_onboarding_primary_pastor_skip);
            this.recycler = (RecyclerView) this.findViewById(R.id.activity_onboarding_primary_pastor_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (this.recycler != null) this.recycler.setLayoutManager(layoutManager);
            this.adapter = new PastorListAdapter();
            // selectionEnabled is set on this adapter only; the plain pastor list leaves it unset.
            this.adapter.selectionEnabled = true;
            this.adapter.viewModel = (PrimaryPastorViewModel) this.viewModel.getValue();
            // The observer is registered with this activity as owner, so it follows the activity's
            // lifecycle.
            PrimaryPastorButtonObserver buttonObserver = new PrimaryPastorButtonObserver<>(this);
            ((PrimaryPastorViewModel)this.viewModel.getValue()).getBooleanLiveData().observe(this, buttonObserver);

            final PrimaryPastorCallback callback = new PrimaryPastorCallback(this);
            Intrinsics.checkNotNullParameter(callback, "cb");
            try {
                // initServices runs only while authApi is still null. If it throws, whatever
                // authApi holds is used instead.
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
                Call<ArrayList<Pastor>> call;
                // A null authApi makes no request and does not reach the catch below, so
                // PrimaryPastorCallback is never told.
                if (authApi != null) {
                    call = authApi.getPastors( AppState.authToken );
                } else {
                    call = null;
                }
                if (call != null) {
                    call.enqueue( new PastorListCallback(callback));
                }
            } catch( Exception e ) {
                e.printStackTrace();
                // Report the failed request to the callback
                callback.invoke(e, null);
            }
            if( this.continueView != null ) {
                // PrimaryPastorClickListener uses code 0 for continue and 1 for skip. Keep each
                // code paired with its view.
                this.continueView.setOnClickListener(new PrimaryPastorClickListener(0,this));
            }
            if( this.skipView != null ) {
                this.skipView.setOnClickListener(new PrimaryPastorClickListener(1,this));
            }

        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
