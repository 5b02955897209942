/*
 * Completes the binding of one PastorRowAdapter row once the current user is known. The adapter
 * creates one per bind with itself, the pastor and the holder, and passes it to
 * AppState.getCurrentUser, which calls invoke with the user. invoke marks the row as selected or
 * not by comparing the user's primary pastor with this pastor's id. It then fills the name and a
 * circular image, and sets a PrimaryPastorToggleListener that receives this callback and the user.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.Checks;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;
import com.pritebex.faithful.models.User;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PastorBindCallback extends Lambda implements Function1 {
    public final PastorRowAdapter adapter;
    public final Pastor pastor;
    public final PastorRowAdapter.PastorRowViewHolder holder;

    @Override
    public Object invoke(Object result) {
        User user = (User) result;
        // When Checks.isEmpty reports the user as empty, nothing is bound and the row keeps
        // whatever it showed before.
        if (!Checks.isEmpty(user, "user", "")) {
            // Objects.equals treats a null primary pastor as no match unless the pastor id is also
            // null.
            if (!Objects.equals(user.getPrimaryPastor(), pastor.get_id())) {
                View view = holder.rootView;
                if (view != null) {
                    Context appContext = MainApplication.appContext;
                    Objects.requireNonNull(appContext);
                    view.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_battleship_12_button));
                }
            } else {
                View view = holder.rootView;
                if (view != null) {
                    Context appContext = MainApplication.appContext;
                    Objects.requireNonNull(appContext);
                    view.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_strawberry_milk));
                }

                // Only the selected branch writes selectedHolder and nothing here clears it, so it
                // holds the last bound row whose pastor was primary.
                adapter.selectedHolder = holder;
            }

            TextView textView = holder.nameView;
            if (textView != null) {
                textView.setText((CharSequence) pastor.getName());
            }

            Context context;
            View rootView = holder.rootView;
            if (rootView != null) {
                context = rootView.getContext();
            } else {
                context = null;
            }

            ImageView imageView = holder.imageView;
            String imUrl = pastor.getImageUrl();

            // Skip loading into views of an activity that is going away
            boolean showImage = true;
            try {
                if (context != null) {
                    if (context instanceof Activity) {
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                                showImage = false;
                            }
                        } else if (((Activity) context).isFinishing()) {
                            showImage = false;
                        }
                    }
                } else {
                    // Without a root view there is no context for Glide, so the image is skipped.
                    showImage = false;
                }

                if (showImage) {
                    Objects.requireNonNull(context);
                    // circleCropTransform makes Glide crop the picture to a circle before showing
                    // it.
                    Glide.with(context).load(imUrl).apply(RequestOptions.circleCropTransform()).into(Objects.requireNonNull(imageView));
                }
            } catch (Exception e) {
                // Image failures are printed and binding continues to the click listener.
                e.printStackTrace();
            }

            View clickView = holder.rootView;
            if (clickView != null) {
                // The listener gets this callback, which gives it the adapter, pastor and holder,
                // plus the user as read for this bind.
                clickView.setOnClickListener(new PrimaryPastorToggleListener(this, user));
            }
        }

        return Unit.INSTANCE;
    }

    public PastorBindCallback(PastorRowAdapter adapter, Pastor pastor, PastorRowAdapter.PastorRowViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.pastor = pastor;
        this.holder = holder;
    }

}
