/*
 * Receives the (error, titles) result of the pastor attributes request as a Kotlin two-argument
 * function. The Object-typed invoke casts both arguments and calls the typed overload. That
 * overload hands the titles to the activity's BasicRowAdapter and then attaches the adapter to the
 * recycler, each only when present.
 */
package app.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BasicRowAdapter;

import com.pritebex.faithful.activities.onboarding.OnboardingPastorAttributesActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the pastor attribute titles into the attributes screen's list. On an error or a null list the view
 * is left unchanged.
 */
public final class PastorAttributesCallback extends Lambda implements Function2 {
    public final OnboardingPastorAttributesActivity activity;

    public PastorAttributesCallback(OnboardingPastorAttributesActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object obj, Object obj2) {
        invoke((Exception) obj, (ArrayList<String>) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(Exception exc, ArrayList<String> titles) {
        if (exc != null) {
            // Only logged: titles that come with an error are still shown.
            exc.printStackTrace();
        }
        BasicRowAdapter adapter = this.activity.adapter;
        if (titles != null && adapter != null) {
            adapter.setItems(titles);
            RecyclerView recycler = this.activity.recycler;
            if (recycler != null) {
                recycler.setAdapter(adapter);
            }
        }
    }
}
