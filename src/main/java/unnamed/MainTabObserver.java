package unnamed;

import android.os.Build;
import android.os.Handler;
import android.transition.Slide;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;

import java.util.Observable;
import java.util.Observer;

import app.listeners.FlagSetRunnable;
import app.state.AppState;
import app.ui.GoalDetailFragment;

import v.l.b.b0_2;

/**
 * Observer that moves MainActivity to a tab or screen when notified. The observable and argument
 * are ignored, and activity must be a MainActivity.
 */
public final class MainTabObserver implements Observer {

    public final int kind;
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
                // new Handler() binds to the calling thread's looper, so this needs a thread that
                // has one, such as the main thread. FlagSetRunnable.instance runs 500 ms later.
                new Handler().postDelayed(FlagSetRunnable.instance, 500);
                AppState.Companion.setCurrentTab("more");
                return;
            // The new GoalDetailFragment is stored in pendingFragment first and then read back
            // from it.
            case 1:
                ((MainActivity) this.activity).pendingFragment = new GoalDetailFragment();
                mainActivity = (MainActivity) this.activity;
                Fragment fragment = mainActivity.pendingFragment;
                try {
                    // Slide needs API 21. Gravity 5 is RIGHT and 3 is LEFT, so the fragment enters
                    // from the right and exits to the left.
                    if (Build.VERSION.SDK_INT >= 21) {
                        fragment.setEnterTransition(new Slide(5));
                        fragment.setExitTransition(new Slide(3));
                    }
                    b0_2 fragmentManager = mainActivity.k();
                    if (fragmentManager != null) {
                        // Add the fragment and put the transaction on the back stack.
                        v.l.b.a transaction = new v.l.b.a(fragmentManager);
                        // The fragment's simple class name is its tag.
                        transaction.g(R.id.main_activity_container, fragment, fragment.getClass().getSimpleName(), 1);
                        if (transaction.h) {
                            transaction.g = true;
                            transaction.i = null;
                            transaction.c();
                        } else {
                            // This is caught below and only printed, so the fragment is not shown.
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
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
                // Kinds 0 and 2 record "more" and "main" as the current tab names.
                AppState.Companion.setCurrentTab("main");
                return;
            default:
                throw null;
        }
    }
}
