/*
 * Shows the pastor list. onViewCreated finds the views, gives the recycler a vertical
 * LinearLayoutManager, creates an empty PastorsAdapter and enqueues getPastors with
 * AppState.authToken, wrapping FollowPastorsLoadCallback in a PastorListCallback. That load
 * callback reads the public adapter and pastorsList fields directly. The fragment also wires the
 * back button and root layout and keeps one PastorsObserver on AppState.settingsNotifier until
 * onDestroy.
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

import app.adapters.PastorsAdapter;
import app.network.ApiSetup;
import app.network.PastorListCallback;
import app.network2.ContentApi;
import app.state.AppState;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Observer;

import retrofit2.Call;

/**
 * Lists pastors fetched from the API, with a back button and a state observer that onDestroy
 * removes.
 */
public final class FollowPastorsFragment extends Fragment {
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    public ImageView backButton;
    
    
    
    /**
     * Null until the first onViewCreated; after that, always the observer most recently added to
     * settingsNotifier.
     */
    public Observer observer;
    
    
    public View onCreateView(
        LayoutInflater inflater, 
        ViewGroup container, 
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_pastors, 
            container, 
            false
        );
    }
    
    
    /**
     * Like the other view fields, set in onViewCreated and null before then, or when the id is
     * missing from the layout.
     */
    public ConstraintLayout layout;
    
    
    public RecyclerView pastorsList;
    
    
    public PastorsAdapter adapter;
    
    
    public void onDestroy() {
        // This runs in onDestroy, not onDestroyView, so the observer stays registered while only
        // the view is torn down, for example when the fragment sits on the back stack.
        AppState.settingsNotifier.deleteObserver(this.observer);
        super.onDestroy();
    }
    
    
    public void onViewCreated(
        View view, 
        Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        this.pastorsList = 
            (RecyclerView) view.findViewById(R.id.fragment_pastors_recycler);
        this.backButton = 
            (ImageView) view.findViewById(R.id.fragment_pastors_back);
        this.layout = 
            (ConstraintLayout) view.findViewById(R.id.fragment_pastors_layout);
        // Throws NullPointerException if the view has no context, before the layout manager is
        // built from it.
        Objects.requireNonNull(view.getContext());
        
        // The third argument, false, keeps items in top-to-bottom order instead of reversed.
        LinearLayoutManager layoutManager = 
            new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        
        RecyclerView pastorsList = this.pastorsList;
        if (pastorsList != null) {
          
          pastorsList.setLayoutManager(layoutManager);
          
        }
        
        // Created before the request is sent so the callback finds an adapter to fill.
        adapter = new PastorsAdapter();
        FollowPastorsLoadCallback cb = new FollowPastorsLoadCallback(this);
    
        // Unlike the topics screen, an exception while building or sending the request reaches the
        // callback as (err, null).
        try {
            ContentApi api = null;
            try {  
                // Services are built on first use. If that throws, the current authApi is used,
                // and a null api means no request and no callback.
                if (ApiSetup.authApi == null) {
                    ApiSetup.initServices();
                }
                api = ApiSetup.authApi;
            } catch (Exception err) {
                err.printStackTrace();
                api = ApiSetup.authApi;
            }
            // The call is asynchronous, and PastorListCallback forwards the result to cb.
            Call<ArrayList<Pastor>> resp = null;
            if (api != null) {
                // getPastors only builds the Call; nothing is sent until enqueue.
                resp = api.getPastors(AppState.authToken);
            }
            if ( resp != null ) {
                resp.enqueue(new PastorListCallback(cb));
            }
        } catch (Exception err) {
            // Report the failure to the callback
            err.printStackTrace();
            cb.invoke(err, null);
        }
        
        ImageView backButton = this.backButton;
        if ( backButton != null ) {
            backButton.setOnClickListener (
                new PastorsBackClickListener(this)
            );
        }
        
        ConstraintLayout layout = this.layout;

        if ( layout != null ) {
            // Any click listener makes the layout clickable, so taps on its empty areas stop here
            // instead of reaching views underneath.
            layout.setOnClickListener (
                ConsumePastorsClickListener.INSTANCE
            );
        }

        PastorsObserver o = new PastorsObserver(this);
        // Kept in a field so onDestroy deletes this same observer.
        AppState.settingsNotifier.deleteObserver(this.observer);
        this.observer = o;
        AppState.settingsNotifier.addObserver( observer );
        
    }

}
