/*
 * Binds a horizontal list of media cards. Each card shows a thumbnail, a circle-cropped pastor
 * photo, a formatted duration, the pastor name and a lock badge. onBindViewHolder fills the views
 * in that order and calls bindLockAndListeners last. That method decides from the paid flag and
 * AppState.syncEnabled whether the card is unlocked and passes the result to a
 * CarouselItemClickListener. The owner of the adapter sets items, playlistId and playlistTitle,
 * and the click listener reads them back from the adapter when a card is tapped. isContextAlive
 * keeps Glide from starting a load on a finishing or destroyed activity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.state.AppState;
import unnamed.MediaPastorClickListener;

public final class CarouselAdapter extends RecyclerView.Adapter {
    /**
     * Read by getItemCount, onBindViewHolder and every CarouselItemClickListener, which copies the
     * whole list into AppState on a tap. It must be set before the list is shown, because
     * getItemCount dereferences it.
     */
    public ArrayList<MediaItem> items;
    /**
     * Not used for binding. It is passed as an extra to the player when an unlocked card is
     * tapped, and it is read at tap time.
     */
    public String playlistId;
    public String playlistTitle;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carousel_item, parent, false);
        return new CarouselViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CarouselViewHolder holder = (CarouselViewHolder) viewHolder;
        // Each requireNonNull throws on a missing context, duration or paid flag, and the outer
        // catch takes it. The card then stays partly bound: a tap on it does nothing, and its
        // views keep whatever an earlier bind left in them. A missing image is not loaded.
        try {
            MediaItem mediaItem = items != null ? items.get(position) : null;

            Context context = holder.root != null ? holder.root.getContext() : null;
            Objects.requireNonNull(context);
            ImageView imageView = holder.imageView;
            Media media = mediaItem != null ? mediaItem.getMedia() : null;
            String imageUrl = media != null ? media.getThumbnail() : null;
            // Image failures are caught here, so a bad thumbnail still lets the pastor photo, the
            // text and the listeners bind.
            try {
                if (imageUrl != null && isContextAlive(context)) {
                    RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
                    request.into(Objects.requireNonNull(imageView));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            context = holder.root != null ? holder.root.getContext() : null;
            Objects.requireNonNull(context);
            ImageView pastorImageView = holder.profileImageView;
            Pastor pastor = media != null ? media.getPastor() : null;
            String pastorImageUrl = pastor != null ? pastor.getImageUrl() : null;
            try {
                if (pastorImageUrl != null && isContextAlive(context)) {
                    RequestBuilder<Drawable> request = Glide.with(context).load(pastorImageUrl).apply(RequestOptions.circleCropTransform());
                    request.into(Objects.requireNonNull(pastorImageView));
                }
            } catch (Exception Ex) {
                Ex.printStackTrace();
            }

            // The media duration is given in seconds
            Float duration = media != null ? media.getDuration() : null;
            // The cast drops the fraction, so 59.9 seconds becomes 59 and shows as "59s".
            long seconds = (long) Objects.requireNonNull(duration).floatValue();
            long millis = 1000 * seconds;
            // Stays empty for 60 hours (216000 seconds) or more, since no branch below matches.
            String hms = "";
            if (seconds < 60) {
                hms = seconds + "s";
            } else if (seconds < 3600) {
                // %2d pads one-digit values with a space. For example, 125 seconds gives 125000
                // ms, 2 minutes and 125 % 60 = 5 seconds, shown as " 2m  5s".
                hms = String.format(
                        "%2dm %2ds",
                        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
                );
            } else if (seconds < (60 * 60 * 60)) {
                // Hours are not reduced, while minutes and seconds wrap at 60. For example, 3725
                // seconds gives " 1h  2m  5s".
                hms = String.format(
                        "%2dh %2dm %2ds",
                        TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
                );
            }

            TextView textview = holder.durationTextView;
            if (textview != null) {
                textview.setText(hms);
            }

            TextView pastorTextView = holder.pastorTextView;
            if (pastorTextView != null) {
                String pastorName = media != null ? media.getPastorName() : null;
                pastorTextView.setText(pastorName);
            }

            // Runs last and inside the same try, so any earlier failure leaves this card with no
            // new lock state or listeners; the catch then drops the card's old click listener.
            bindLockAndListeners(mediaItem, holder);
        } catch (Exception Ex) {
            Ex.printStackTrace();
            holder.itemView.setOnClickListener(null);
        }
    }

    // Shows the lock for paid media and wires the item, profile image and pastor name clicks
    public final void bindLockAndListeners(MediaItem mediaItem, CarouselViewHolder holder) {
        // A media item without a paid flag throws here and leaves every listener unset. The
        // caller's catch then clears the item click.
        Media media = mediaItem != null ? mediaItem.getMedia() : null;
        Boolean paid = media != null ? media.isPaid() : null;
        Objects.requireNonNull(paid);

        boolean unlocked;
        // Only paid media with sync off is locked. Paid media with AppState.syncEnabled, and any
        // free media, count as unlocked. INVISIBLE hides the badge but keeps its space in the
        // layout.
        if (paid) {
            if (!AppState.syncEnabled) {
                if (holder.lockImageView != null) {
                    holder.lockImageView.setVisibility(View.VISIBLE);
                }
                unlocked = false;
            } else {
                if (holder.lockImageView != null) {
                    holder.lockImageView.setVisibility(View.INVISIBLE);
                }
                unlocked = true;
            }
        } else {
            if (holder.lockImageView != null) {
                holder.lockImageView.setVisibility(View.INVISIBLE);
            }
            unlocked = true;
        }

        try {
            // The listener keeps this adapter, not a copy of its fields, so playlistId,
            // playlistTitle and items are read when the card is tapped.
            holder.itemView.setOnClickListener(new CarouselItemClickListener(this, unlocked, mediaItem));

            if (holder.profileImageView != null) {
                // Both pastor views get the same kind of listener, told apart only by the first
                // argument.
                holder.profileImageView.setOnClickListener(new MediaPastorClickListener(0, mediaItem));
            }

            if (holder.pastorTextView != null) {
                holder.pastorTextView.setOnClickListener(new MediaPastorClickListener(1, mediaItem));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns false for a null context. It also returns false for an activity that is finishing
     * or, from API 17 where isDestroyed exists, destroyed. Any context that is not an Activity
     * counts as alive.
     */
    public final boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else if (((Activity) context).isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the card's views, looked up once per inflated layout. A view missing from the layout
     * is null, so the bind code checks for null before using it.
     */
    public static final class CarouselViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView imageView;
        public final ImageView profileImageView;
        public final TextView pastorTextView;
        public final TextView durationTextView;
        public final ImageView lockImageView;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.carousel_imageview);
            profileImageView = (ImageView) itemView.findViewById(R.id.carousel_profile_imageview);
            pastorTextView = (TextView) itemView.findViewById(R.id.carousel_pastor_textview);
            durationTextView = (TextView) itemView.findViewById(R.id.carousel_item_duration_textview);
            lockImageView = (ImageView) itemView.findViewById(R.id.carousel_item_lock_imageview);
        }
    }
}
