/*
 * Shows a vertical list of topics. onViewCreated sets up the RecyclerView, creates an empty
 * TopicsAdapter and sends an asynchronous getCategories request with AppState.authToken.
 * TopicsLoadCallback, wrapped in TitleListCallback, receives the result, fills the adapter and
 * attaches it. The back button pops the back stack, the root layout consumes taps, and a
 * TopicsObserver stays registered on AppState.settingsNotifier until onDestroy.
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

import app.adapters.TopicsAdapter;
import app.network.ApiSetup;
import app.network.TitleListCallback;
import app.network2.ContentApi;
import app.state.AppState;

import com.pritebex.faithful.R;

import java.util.Objects;
import java.util.Observer;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class TopicsFragment extends Fragment {
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    public ImageView backButton;
    
    
    
    public RecyclerView topicsList;
    
    
    
    /**
     * Not attached to the list until TopicsLoadCallback runs, so the list stays empty until
     * categories arrive, and stays empty if they never do.
     */
    public TopicsAdapter adapter;
    
    
    
    public Observer observer;
    
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topics, container, false);
    }
    
    
    public ConstraintLayout layout;
    
    
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.topicsList = (RecyclerView) view.findViewById(R.id.fragment_topics_recycler);
        this.backButton = (ImageView) view.findViewById(R.id.fragment_topics_back);
        this.layout = (ConstraintLayout) view.findViewById(R.id.fragment_topics_layout);
        // Throws if the view has no context, before any listener is set.
        Objects.requireNonNull(view.getContext());
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView topicsList = this.topicsList;
        if (topicsList != null) {
            topicsList.setLayoutManager(layoutManager);
        }
        
        // Must exist before the request is sent, because the callback reads this field.
        adapter = new TopicsAdapter();
        TopicsLoadCallback cb = new TopicsLoadCallback(this);
    
        ContentApi api = null;
        try {  
            // Services are set up lazily, the first time they are needed. If setup throws, authApi
            // is read anyway; when it is still null, no request is sent and the list stays empty.
            if (ApiSetup.authApi == null) {
                ApiSetup.initServices();
            }
            api = ApiSetup.authApi;
        } catch (Exception err) {
            err.printStackTrace();
            api = ApiSetup.authApi;
        }
        if (api != null) {
            // enqueue returns at once, and the result reaches cb later.
            Call<ResponseBody> resp = api.getCategories( AppState.authToken );
            if ( resp != null ) {
                resp.enqueue(new TitleListCallback(cb));
            }
        }
        
        ImageView backButton = this.backButton;
        if ( backButton != null ) {
            backButton.setOnClickListener(new TopicsBackClickListener(this));
        }
        
        // Removes any earlier TopicsObserver before adding a new one, so a recreated view still
        // leaves just one registered.
        AppState.settingsNotifier.deleteObserver(this.observer);
        observer = new TopicsObserver(this);
        AppState.settingsNotifier.addObserver( this.observer );
        ConstraintLayout layout = this.layout;
        if (layout != null) {
          layout.setOnClickListener(ConsumeTopicsClickListener.INSTANCE);
        }
    }
    
    
    public void onDestroy() {
        // Removing the observer here stops the static notifier from popping the back stack for a
        // destroyed fragment.
        AppState.settingsNotifier.deleteObserver(this.observer);
        super.onDestroy();
    }
}
