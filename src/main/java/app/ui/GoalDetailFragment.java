/*
 * Screen that shows the daily faith goal streak. Once the view exists it loads the current user
 * through SyncDailyGoalAction and shows the "streakResult" string of the returned JSON in a text
 * view. The arrow pops the back stack and the root layout swallows clicks. Until onDestroy removes
 * it, an observer on AppState.settingsNotifier pops the back stack at once on any settings
 * notification. As a BaseFragment it can open further screens through showFragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.network.SyncDailyGoalAction;
import app.state.AppState;

import com.pritebex.faithful.R;

import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class GoalDetailFragment extends BaseFragment {
    public static final int ZERO_ARG;
    public ImageView arrowView;
    public ConstraintLayout layout;
    public TextView streakText;
    /**
     * The observer registered on AppState.settingsNotifier, kept so that it can be removed before
     * re-registering and in onDestroy.
     */
    public Observer observer;

    static {
        ZERO_ARG = 0;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_daily_faith_goal_details, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Removing the observer here stops settings notifications from popping the back stack for
        // this fragment after it is destroyed.
        AppState.settingsNotifier.deleteObserver(this.observer);
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.arrowView = (ImageView) view.findViewById(R.id.fragment_daily_faith_goal_left_arrow);
        this.layout = (ConstraintLayout) view.findViewById(R.id.fragment_daily_faith_goal_details_constraintlayout);
        this.streakText = (TextView) view.findViewById(R.id.fragment_daily_faith_goal_streak);
        // The callback is built before the request so that a failure to start it can be reported
        // the same way.
        Function2<Exception, JSONObject, Unit> callback = new GoalLoadCallback();
        try {
            AppState.getCurrentUser(new SyncDailyGoalAction(callback));
        } catch (Exception e2) {
            e2.printStackTrace();
            // On this path jsonObject is null, so the streak text is set to null, which a TextView
            // shows as empty.
            callback.invoke(e2, null);
        }
        ConstraintLayout constraintLayout = this.layout;
        if (constraintLayout != null) {
            // A clickable root stops taps on empty areas from reaching views beneath this added
            // fragment.
            constraintLayout.setOnClickListener(GoalNoOpClickListener.INSTANCE);
        }
        ImageView imageView = this.arrowView;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    try {
                        FragmentActivity activity = GoalDetailFragment.this.getActivity();
                        if (activity != null) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                fragmentManager.popBackStack();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from popping is printed and ignored, and the screen stays
                        // open.
                        e.printStackTrace();
                    }
                }
            });
        }
        // The observer from an earlier view is removed first, so a recreated view still has
        // exactly one observer registered.
        AppState.settingsNotifier.deleteObserver(this.observer);
        this.observer = new Observer() {
            @Override // java.util.Observer
            public final void update(Observable observable, Object obj) {
                FragmentActivity activity = GoalDetailFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        // The pop is immediate, so this screen is gone before the notifier moves
                        // on to its next observer.
                        fragmentManager.popBackStackImmediate();
                    }
                }
            }
        };
        AppState.settingsNotifier.addObserver(this.observer);
    }

    public final class GoalLoadCallback extends Lambda implements Function2 {
        public GoalLoadCallback() {
            super(2);
        }

        @Override
        public Unit invoke(Object obj, Object obj2) {
            invoke((Exception) obj, (JSONObject) obj2);
            return Unit.INSTANCE;
        }

        /**
         * The error argument is ignored. If "streakResult" is missing, getString throws
         * JSONException, which is printed and leaves the text as it was.
         */
        public final void invoke(Exception exc, JSONObject jsonObject) {
            try {
                TextView textView = GoalDetailFragment.this.streakText;
                if (textView != null) {
                    textView.setText(jsonObject != null ? jsonObject.getString("streakResult") : null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
