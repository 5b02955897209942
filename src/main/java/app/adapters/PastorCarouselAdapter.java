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

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;

/**
 * Shows one image per pastor. Tapping an image opens that pastor's page.
 */
public final class PastorCarouselAdapter extends RecyclerView.Adapter<PastorCarouselAdapter.CarouselViewHolder> {

    public static final class CarouselViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView imageView;

        public CarouselViewHolder(final View itemView) {
            super(itemView);
            y.q.c.g.e(itemView, "itemView");
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.pastor_carousel_imageview);
        }
    }

    public ArrayList<Pastor> pastors = new ArrayList<>();

    @NonNull
    @Override
    public CarouselViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        y.q.c.g.e(parent, "parent");
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pastor_carousel_item, parent, false);
        y.q.c.g.d(view, "v");
        return new CarouselViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CarouselViewHolder holder, int position) {
        y.q.c.g.e(holder, "holder");
        try {
            final Pastor pastor = pastors == null ? null : pastors.get(position);
            y.q.c.g.d(pastor, "pastors?.get(position)");
            final String imageUrl;
            // An empty portrait URL falls back to getImageUrl. Any other portrait value is used as
            // is.
            if (y.q.c.g.a(pastor.getPortraitImageUrl(), "")) {
                imageUrl = pastor.getImageUrl();
                y.q.c.g.c(imageUrl);
            } else if (!y.q.c.g.a(pastor.getPortraitImageUrl(), "")) {
                imageUrl = pastor.getPortraitImageUrl();
                y.q.c.g.c(imageUrl);
            } else {
                imageUrl = pastor.getProfileImageUrl();
                y.q.c.g.c(imageUrl);
            }
            final Context context = holder.itemView == null ? null : holder.itemView.getContext();
            y.q.c.g.c(context);
            final ImageView imageView = holder.imageView;
            y.q.c.g.c(imageUrl);
            boolean isOkayToLoad;
            // A failed image load is logged here, so the click listener below is still attached.
            try {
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
                    y.q.c.g.c(context);
                    final q.c.a.g<Drawable> request = q.c.a.b.d(context).j(imageUrl);
                    y.q.c.g.c(imageView);
                    request.z(imageView);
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
        // The pastors list must be non-null, since its size is returned directly.
        y.q.c.g.c(pastors);
        return pastors.size();
    }
}
