/*
 * Shows the pastor list on the primary pastors screen and rebuilds it on each onViewCreated. Views
 * are looked up, the recycler gets a vertical LinearLayoutManager, a new PastorRowAdapter is
 * created, and getPastors is enqueued with PrimaryPastorsLoadCallback wrapped in a
 * PastorListCallback. A PrimaryPastorsObserver is swapped in on AppState.settingsNotifier each
 * time and removed again in onDestroy.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;

import app.adapters.PastorRowAdapter;
import app.network.ApiSetup;
import app.network.PastorListCallback;
import app.network2.ContentApi;
import app.state.AppState;

import java.util.ArrayList;
import java.util.Observer;

import retrofit2.Call;

/**
 * Lists pastors fetched with AppState.authToken. PrimaryPastorsLoadCallback fills the adapter and
 * attaches it once the list arrives.
 */
public final class PrimaryPastorsFragment extends Fragment {
    /**
     * Replaced by a new, empty adapter every time onViewCreated runs.
     */
    public PastorRowAdapter adapter;
    public ImageView backButton;
    public ConstraintLayout layout;
    /**
     * The PrimaryPastorsObserver last added to AppState.settingsNotifier, or null before the first
     * onViewCreated.
     */
    public Observer observer;
    /**
     * The view fields are filled by findViewById in onViewCreated and stay null if an id is not in
     * the inflated layout.
     */
    public RecyclerView recyclerView;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_primary_pastors, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Destroying this fragment clears the shared AppState.primaryPastorId for the whole app.
        AppState.primaryPastorId = null;
        // Runs in onDestroy, so while only the view is destroyed, as on the back stack, the
        // observer stays registered.
        AppState.settingsNotifier.deleteObserver(this.observer);
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_primary_pastor_recycler);
        this.backButton = (ImageView) view.findViewById(R.id.fragment_primary_pastor_back);
        this.layout = (ConstraintLayout) view.findViewById(R.id.fragment_primary_pastor_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
        }
        // Created before the request so the load callback finds an adapter to fill.
        this.adapter = new PastorRowAdapter();
        PrimaryPastorsLoadCallback pastorsLoadCallback = new PrimaryPastorsLoadCallback(this);
        try {
            ContentApi contentApi;
            // A failed service setup is only logged; the request is then skipped if no api exists
            try {
                if (ApiSetup.authApi == null) {
                    ApiSetup.initServices();
                }
                contentApi = ApiSetup.authApi;
            } catch (Exception e) {
                e.printStackTrace();
                // If authApi is still null, no request is made and the callback never runs, so the
                // list stays empty and no error reaches the callback.
                contentApi = ApiSetup.authApi;
            }
            Call<ArrayList<Pastor>> call = null;
            if (contentApi != null) {
                // getPastors only builds the Call; the request goes out on enqueue, and the answer
                // comes back later through the callback.
                call = contentApi.getPastors(AppState.authToken);
            }
            if (call != null) {
                call.enqueue(new PastorListCallback(pastorsLoadCallback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from getPastors or enqueue go to the callback, which ignores them and leaves
            // the view unchanged.
            pastorsLoadCallback.invoke(e, null);
        }
        ImageView imageView = this.backButton;
        if (imageView != null) {
            // Tapping back pops the top entry of the activity's fragment back stack.
            imageView.setOnClickListener(new PrimaryPastorsBackClickListener(this));
        }
        ConstraintLayout constraintLayout = this.layout;
        if (constraintLayout != null) {
            // Makes the layout consume clicks so touches do not fall through to views underneath.
            constraintLayout.setOnClickListener(EmptyClickListener.INSTANCE);
        }
        // Deleting the previous observer first keeps a single one registered when the view is
        // created again for the same fragment instance.
        AppState.settingsNotifier.deleteObserver(this.observer);
        this.observer = new PrimaryPastorsObserver(this);
        // onDestroy removes this observer. Without that, the static notifier would keep the
        // fragment alive.
        AppState.settingsNotifier.addObserver(this.observer);
    }
}
