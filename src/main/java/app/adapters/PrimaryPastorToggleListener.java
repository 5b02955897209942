/*
 * Handles a tap on a pastor row by comparing the current user's primary pastor with the row's
 * pastor. A match clears the primary and resets the row's background. Otherwise it sets this
 * pastor as primary, highlights the row and resets the row highlighted before it. The adapter's
 * selectedHolder is the shared state that tracks the highlighted row. The user is never changed
 * directly here: each change runs in a callback passed to AppState.getCurrentUser, which receives
 * the loaded user.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.state.AppState;
import app.util.Checks;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.User;

import org.jetbrains.annotations.Nullable;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Toggles the tapped pastor as the user's primary pastor. Tapping the current primary clears it;
 * tapping any other sets it and moves the highlight.
 */
public final class PrimaryPastorToggleListener implements View.OnClickListener {
    /**
     * Supplies the row's holder, its pastor and its adapter; all three are read again on every
     * tap.
     */
    public final PastorBindCallback bindAction;
    public final User user;


    @Override
    public final void onClick(@Nullable View view) {
        // The comparison uses the user in memory, the one each change below is applied to; the
        // user captured at bind time is used only while none is in memory.
        final User current = AppState.currentUser != null ? AppState.currentUser : user;
        // A missing user or a user with no primary gives null here, which equals only a null
        // pastor id, so such a tap normally takes the set branch.
        final String primaryPastor = current != null ? current.getPrimaryPastor() : null;
        if (Objects.equals(primaryPastor, bindAction.pastor.get_id())) {
            View rootView = bindAction.holder.rootView;
            Context context = MainApplication.appContext;
            Objects.requireNonNull(context);
            // The background changes at once, before the save. A failed save is only printed and
            // does not restore it.
            rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_battleship_12_button));

            // ClearPrimaryPastorCallback does the clearing on the loaded user; selectedHolder is
            // not touched in this branch, so it may still point at this row.
            AppState.getCurrentUser(ClearPrimaryPastorCallback.INSTANCE);

        } else {
            View rootView = bindAction.holder.rootView;
            Context context = MainApplication.appContext;
            Objects.requireNonNull(context);
            rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_strawberry_milk));
            // The previous highlight is reset before this row is recorded, so only one row stays
            // highlighted.
            PastorRowAdapter.PastorRowViewHolder selectedHolder = bindAction.adapter.selectedHolder;
            if (selectedHolder != null) {
                View selectedView = selectedHolder.rootView;
                if (selectedView != null) {
                    Context context1 = MainApplication.appContext;
                    Objects.requireNonNull(context1);
                    selectedView.setBackground(ContextCompat.getDrawable(context1, R.drawable.rounded_battleship_12_button));
                }
            }

            // Recording this holder lets the next tap on another row reset this row's background.
            bindAction.adapter.selectedHolder = bindAction.holder;

            class SetPrimaryPastorCallback extends Lambda implements Function1 {
                SetPrimaryPastorCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object result) {
                    User user = (User) result;
                    // When Checks.isEmpty reports the user, the row stays highlighted but nothing
                    // is written or saved.
                    if (!Checks.isEmpty(user, "user", "")) {
                        user.setPrimaryPastor(bindAction.pastor.get_id());
                        // The save result goes to NoOpCallback, so errors here are dropped and the
                        // new highlight stays regardless.
                        user.save(NoOpCallback.INSTANCE);
                    }

                    return Unit.INSTANCE;
                }
            }

            AppState.getCurrentUser(new SetPrimaryPastorCallback());
        }
    }

    public PrimaryPastorToggleListener(PastorBindCallback bindAction, User user) {
        this.bindAction = bindAction;
        this.user = user;
    }
}
