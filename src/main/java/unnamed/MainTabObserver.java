/*
 * Reacts to an Observable notification in one of three ways, chosen by kind, and ignores the
 * notification's arguments. Each way works on the held object cast to MainActivity. Kinds 0 and 2
 * switch the bottom navigation to a tab and record that tab's name in the shared
 * AppState.currentTab. Kind 1 builds a GoalDetailFragment, stores it in the activity's
 * pendingFragment and adds it over the main container on the back stack. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.transition.Slide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;

import java.util.Observable;
import java.util.Observer;

import app.listeners.FlagSetRunnable;
import app.state.AppState;
import app.ui.GoalDetailFragment;

public final class MainTabObserver implements Observer {

    /**
     * Fixed at construction and selects the branch in update; the valid values are 0, 1 and 2.
     */
    public final int kind;
    /**
     * Must be a MainActivity, since every branch casts it outside any try; an object of another
     * type throws ClassCastException.
     */
    public final Object activity;

    public MainTabObserver(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        MainActivity mainActivity;
        switch (this.kind) {
            case 0:
                BottomNavigationView bottomNav = ((MainActivity) this.activity).bottomNav;
                if (bottomNav != null) {
                    bottomNav.setSelectedItemId(R.id.navigation_more);
                }
                // A Handler made with no arguments posts to the calling thread's Looper, so update
                // must run on a thread that has one. The runnable fires 500 ms later, after
                // currentTab below has already changed.
                new Handler().postDelayed(FlagSetRunnable.instance, 500);
                AppState.currentTab = "more";
                return;
            case 1:
                ((MainActivity) this.activity).pendingFragment = new GoalDetailFragment();
                mainActivity = (MainActivity) this.activity;
                Fragment fragment = mainActivity.pendingFragment;
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Gravity value 5 is RIGHT and 3 is LEFT, so the fragment slides in from
                        // the right and leaves toward the left.
                        fragment.setEnterTransition(new Slide(5));
                        fragment.setExitTransition(new Slide(3));
                    }
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        // Add the fragment and put the transaction on the back stack.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment is tagged with its simple class name, so it can later be
                        // looked up by that tag.
                        transaction.add(R.id.main_activity_container, fragment, fragment.getClass().getSimpleName());
                        // A transaction that may not go on the back stack throws here; that is
                        // caught below and only printed, so the fragment is not shown.
                        transaction.addToBackStack(null);
                        // commit only schedules the transaction; the fragment is added later on
                        // the main thread.
                        transaction.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                BottomNavigationView navigation = ((MainActivity) this.activity).bottomNav;
                if (navigation != null) {
                    navigation.setSelectedItemId(R.id.navigation_today);
                }
                AppState.currentTab = "main";
                return;
            default:
                throw null;
        }
    }
}
