/*
 * Shows pastors as rows, each with the name and a circle-cropped image. Tapping a row hands this
 * adapter, the pastor and the row's holder to PastorSelectListener. The public viewModel,
 * selectionEnabled and selectedHolder fields carry selection state on the adapter. This class's
 * own methods never read them and only pass the adapter itself on.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.PrimaryPastorViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PastorListAdapter extends RecyclerView.Adapter<PastorListAdapter.PastorViewHolder> {

    public static final class PastorViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView nameView;
        public final ImageView imageView;
        /**
         * Per-row selection flag, false for a fresh holder; no method of this class changes it.
         */
        public Boolean selected = false;

        public PastorViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.basic_row_textview);
            imageView = (ImageView) itemView.findViewById(R.id.pastor_row_image);
        }
    }

    public PrimaryPastorViewModel viewModel;
    public boolean selectionEnabled;
    public PastorViewHolder selectedHolder;
    public ArrayList<Pastor> pastors = new ArrayList<>();

    @NonNull
    @Override
    public PastorViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pastor_row_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new PastorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PastorViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            // A null list or an out-of-range position throws and is printed, so a recycled row
            // keeps whatever it showed before.
            final Pastor pastor = Objects.requireNonNull(pastors).get(position);
            Intrinsics.checkNotNullExpressionValue(pastor, "pastors?.get(position)");
            if (holder.nameView != null) {
                holder.nameView.setText(pastor.getName());
            }
            // Only getImageUrl is used here, with no portrait fallback as in the carousel.
            loadImage(holder.itemView == null ? null : holder.itemView.getContext(), holder.imageView, pastor.getImageUrl());
            if (holder.itemView != null) {
                holder.itemView.setOnClickListener(new PastorSelectListener(this, pastor, holder));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Relies on pastors being non-null; setPastors rejects a null list.
        return pastors.size();
    }

    public final void loadImage(final Context context, final ImageView imageView, final String imageUrl) {
        boolean isOkayToLoad;
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        isOkayToLoad = !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
                    } else {
                        isOkayToLoad = !((Activity) context).isFinishing();
                    }
                } else {
                    isOkayToLoad = true;
                }
            } else {
                // A null context, e.g. from a holder with no item view, skips the load instead of
                // throwing.
                isOkayToLoad = false;
            }
            if (isOkayToLoad) {
                Intrinsics.checkNotNull(context);
                // circleCropTransform crops the image to a circle before it is set on the view.
                final RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl).apply(RequestOptions.circleCropTransform());
                Intrinsics.checkNotNull(imageView);
                request.into(imageView);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the caller's list the backing list, and a null argument fails the parameter check. The
     * list is not copied, so later changes the caller makes to it show up on the next bind.
     */
    public final void setPastors(@NonNull final ArrayList<Pastor> pastors) {
        Intrinsics.checkNotNullParameter(pastors, "<set-?>");
        this.pastors = pastors;
    }
}
