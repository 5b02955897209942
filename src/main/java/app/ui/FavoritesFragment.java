/*
 * Screen that lists the user's favorite media. Once the view exists it loads the current user
 * through FetchMediaListAction, and the callback gives AppState.mediaList to a FavoritesAdapter
 * and attaches that adapter to the recycler. The back button pops the back stack. An observer on
 * AppState.settingsNotifier pops it at once on any settings notification, and onDestroy removes
 * that observer.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FavoritesAdapter;
import app.network.FetchMediaListAction;
import app.state.AppState;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Media;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FavoritesFragment extends Fragment {
    public FavoritesAdapter adapter;
    public ImageView backButton;
    public ConstraintLayout layout;
    /**
     * The observer registered on AppState.settingsNotifier, kept so that onViewCreated and
     * onDestroy can remove it again.
     */
    public Observer observer;
    public RecyclerView recyclerView;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_favorites, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Without this the notifier would keep a reference to this destroyed fragment and keep
        // popping the back stack for it.
        AppState.settingsNotifier.deleteObserver(this.observer);
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_favorites_recycler);
        this.backButton = (ImageView) view.findViewById(R.id.fragment_favorites_back);
        this.layout = (ConstraintLayout) view.findViewById(R.id.fragment_favorites_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Objects.requireNonNull(view.getContext()));
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
        }
        // Created before the load starts, so the callback finds it even if it runs inside
        // getCurrentUser. It is only attached to the recycler when the callback runs.
        this.adapter = new FavoritesAdapter();
        Function2<Exception, ArrayList<Media>, Unit> callback = new FavoritesLoadCallback();
        try {
            AppState.getCurrentUser(new FetchMediaListAction(callback));
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the load throws, the same callback runs with the error, so the recycler
            // still gets the adapter showing whatever AppState.mediaList holds.
            callback.invoke(e, null);
        }
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    FragmentActivity activity = FavoritesFragment.this.getActivity();
                    if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            // popBackStack is asynchronous: the top entry is removed after this
                            // click handler returns.
                            fragmentManager.popBackStack();
                        }
                    }
                }
            });
        }
        // The observer from an earlier view of this fragment is removed first, so a recreated view
        // does not register a second one; on the first pass the field is null.
        AppState.settingsNotifier.deleteObserver(this.observer);
        this.observer = new Observer() {
            @Override // java.util.Observer
            public final void update(Observable observable, Object obj) {
                FragmentActivity activity = FavoritesFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        // A settings notification closes this screen at once, because the
                        // immediate pop runs before update returns.
                        fragmentManager.popBackStackImmediate();
                    }
                }
            }
        };
        AppState.settingsNotifier.addObserver(this.observer);
        ConstraintLayout constraintLayout = this.layout;
        if (constraintLayout != null) {
            // A clickable root makes taps on empty areas stop here instead of reaching views
            // layered beneath this fragment.
            constraintLayout.setOnClickListener(FavoritesNoOpClickListener.INSTANCE);
        }
    }

    public final class FavoritesLoadCallback extends Lambda implements Function2 {
        public FavoritesLoadCallback() {
            super(2);
        }

        @Override
        public Unit invoke(Object obj, Object obj2) {
            invoke((Exception) obj, (ArrayList<Media>) obj2);
            return Unit.INSTANCE;
        }

        /**
         * Both arguments are ignored: whatever the outcome, the adapter gets the shared
         * AppState.mediaList as it stands when the callback runs.
         */
        public final void invoke(Exception exc, ArrayList<Media> arrayList) {
            FavoritesAdapter favoritesAdapter = FavoritesFragment.this.adapter;
            if (favoritesAdapter != null) {
                ArrayList<Media> arrayList2 = AppState.mediaList;
                favoritesAdapter.items = arrayList2;
            }
            RecyclerView recyclerView = FavoritesFragment.this.recyclerView;
            if (recyclerView != null) {
                // The adapter is attached only after its items are set, so the recycler builds its
                // rows from that list.
                recyclerView.setAdapter(FavoritesFragment.this.adapter);
            }
        }
    }
}
