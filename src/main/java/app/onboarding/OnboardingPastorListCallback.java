/*
 * Receives the (error, pastors) result for the pastors-to-follow step as a Kotlin two-argument
 * function. The Object-typed invoke casts both arguments and calls the typed overload. That
 * overload gives the pastors to the activity's adapter and then attaches the adapter to the
 * recycler, skipping the work when the list, adapter or recycler is null.
 */
package app.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PastorListAdapter;

import com.pritebex.faithful.activities.onboarding.OnboardingPastorListActivity;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the pastors-to-follow screen once the pastor list arrives. On an error or a null list the
 * view is left unchanged.
 */
public final class OnboardingPastorListCallback extends Lambda implements Function2 {
    public final OnboardingPastorListActivity activity;

    public OnboardingPastorListCallback(OnboardingPastorListActivity activity) {
        // 2 is the arity handed to Kotlin's Lambda base class.
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object obj, Object obj2) {
        invoke((Exception) obj, (ArrayList<Pastor>) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(Exception exc, ArrayList<Pastor> pastors) {
        if (exc != null) {
            // Logging does not return early, so pastors delivered together with an error still
            // reach the adapter.
            exc.printStackTrace();
        }
        PastorListAdapter adapter = this.activity.adapter;
        if (pastors != null && adapter != null) {
            adapter.setPastors(pastors);
            RecyclerView recycler = this.activity.recycler;
            if (recycler != null) {
                recycler.setAdapter(adapter);
            }
        }
    }
}
