/*
 * Shows a strip of pastor images from the public pastors list. Each bind picks one image URL per
 * pastor and loads it with Glide into the row's image view while the hosting Activity is still
 * alive. It then attaches a PastorClickListener that opens that pastor's page. A failure inside a
 * bind is printed and can leave that row partly filled.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PastorCarouselAdapter extends RecyclerView.Adapter<PastorCarouselAdapter.CarouselViewHolder> {

    public static final class CarouselViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView imageView;

        public CarouselViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.pastor_carousel_imageview);
        }
    }

    /**
     * Filled or replaced by the caller. If it is null, getItemCount throws, while a bind catches
     * the resulting error and prints it.
     */
    public ArrayList<Pastor> pastors = new ArrayList<>();

    @NonNull
    @Override
    public CarouselViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pastor_carousel_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "v");
        return new CarouselViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CarouselViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            final Pastor pastor = pastors == null ? null : pastors.get(position);
            Intrinsics.checkNotNullExpressionValue(pastor, "pastors?.get(position)");
            final String imageUrl;
            // An empty portrait URL falls back to getImageUrl and a null one to
            // getProfileImageUrl. Any other portrait value is used as is.
            if (Intrinsics.areEqual(pastor.getPortraitImageUrl(), "")) {
                imageUrl = pastor.getImageUrl();
                // Whichever branch runs, a null URL throws here, so the row gets neither an image
                // nor a click listener.
                Intrinsics.checkNotNull(imageUrl);
            } else if (pastor.getPortraitImageUrl() != null) {
                imageUrl = pastor.getPortraitImageUrl();
                Intrinsics.checkNotNull(imageUrl);
            } else {
                imageUrl = pastor.getProfileImageUrl();
                Intrinsics.checkNotNull(imageUrl);
            }
            final Context context = holder.itemView == null ? null : holder.itemView.getContext();
            Intrinsics.checkNotNull(context);
            final ImageView imageView = holder.imageView;
            Intrinsics.checkNotNull(imageUrl);
            boolean isOkayToLoad;
            try {
                // The same load guard as in HomeLayoutAdapter.loadImage: the load is skipped when
                // the Activity is finishing or destroyed. A load failure is printed here, so the
                // click listener below is still attached.
                if (context instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        isOkayToLoad = !((Activity)context).isDestroyed() && !((Activity)context).isFinishing();
                    } else {
                        isOkayToLoad = !((Activity)context).isFinishing();
                    }
                } else {
                    isOkayToLoad = true;
                }
                if (isOkayToLoad) {
                    Intrinsics.checkNotNull(context);
                    final RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
                    Intrinsics.checkNotNull(imageView);
                    request.into(imageView);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (holder.imageView != null) {
                holder.imageView.setOnClickListener(new PastorClickListener(this, pastor));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        Intrinsics.checkNotNull(pastors);
        return pastors.size();
    }
}
