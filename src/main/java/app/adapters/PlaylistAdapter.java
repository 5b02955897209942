/*
 * RecyclerView adapter that shows the media items of one playlist as rows with a title, a duration
 * and speaker line, a thumbnail and a lock icon. Callers set the public items list and playlist
 * entry. onCreateViewHolder inflates a row and looks up its views once, and onBindViewHolder fills
 * them for each position. The row whose media asset id equals the playlist's current media id is
 * tinted red_pink. updateLockAndClick uses the paid flag and AppState.syncEnabled to decide
 * whether the lock shows and whether a click is allowed, and hands that decision to a
 * PaywallClickListener.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.PlaylistEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

// Row items in playlists.
public final class PlaylistAdapter extends RecyclerView.Adapter {
    /**
     * Read on each bind only for its current media id, which picks the highlighted row.
     */
    public PlaylistEntry playlist;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public ArrayList<MediaItem> items;

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            Integer itemCount = this.items != null ? this.items.size() : null;
            // A null list gives a null count, which this check rejects by throwing; the catch
            // turns that into zero rows.
            Intrinsics.checkNotNull(itemCount);
            count = itemCount;
        } catch (Exception e) {
            count = 0;
        }

        return count;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        PlaylistViewHolder holder = (PlaylistViewHolder)viewHolder;

        try {
            // The whole bind sits in one try, so a missing item, media or duration stops binding
            // and leaves the recycled row's views as they were.
            MediaItem item = items != null ? (MediaItem) items.get(position) : null;

            Float mediaDuration = item != null && (item.getMedia() != null) ? item.getMedia().getDuration() : null;
            // Passing this check proves that item and its media are non-null, which later
            // unguarded calls such as item.getMedia() rely on.
            Intrinsics.checkNotNull(mediaDuration);
            // Duration is in seconds as a float. For example, 3725.5 becomes 3725500 ms and
            // formats as 01:02:05: 1 hour, 62 % 60 = 2 minutes, 3725 % 60 = 5 seconds, with the
            // fraction dropped.
            long parsedDuration = (long)(mediaDuration * 1000);
            String duration = String.format(
                    "%02d:%02d:%02d",
                    Arrays.copyOf(new Object[] { TimeUnit.MILLISECONDS.toHours(parsedDuration), (TimeUnit.MILLISECONDS.toMinutes(parsedDuration) % TimeUnit.HOURS.toMinutes(1)), (TimeUnit.MILLISECONDS.toSeconds(parsedDuration) % TimeUnit.MINUTES.toSeconds(1) )}, 3));
            Intrinsics.checkNotNullExpressionValue(duration, "java.lang.String.format(format, *args)");

            // A row counts as playing when the playlist's current media id equals this media's
            // asset id.
            boolean playing = Intrinsics.areEqual(playlist != null ? playlist.getCurrentMediaId() : null,
                    item != null && (item.getMedia() != null) ? item.getMedia().getAssetId() : null);

            if (playing) {
                if (holder.titleView != null) {
                    Intrinsics.checkNotNull(MainApplication.appContext);
                    int red = ContextCompat.getColor(MainApplication.appContext, R.color.red_pink);
                    holder.titleView.setTextColor(red);
                }
            } else if (holder.titleView != null) {
                    // Opaque black as an ARGB int, which resets a recycled row that was previously
                    // tinted.
                    int black = -16777216;
                    holder.titleView.setTextColor(black);
                }

            // Runs before the text is set, so a throw from it skips the title and subtitle for
            // this row.
            updateLockAndClick(item, holder);

            if (holder.titleView != null) {
                holder.titleView.setText(item != null && (item.getMedia() != null) ?
                        item.getMedia().getTitle() : null);
            }

            if (holder.subtitleView != null) {
                StringBuilder subheader = new StringBuilder();
                subheader.append(duration);
                subheader.append(" • ");
                // StringBuilder appends a null pastor name as the text "null".
                subheader.append(item != null && (item.getMedia() != null) ?
                        item.getMedia().getPastorName() : null);
                holder.subtitleView.setText(subheader.toString());
            }

            View v = holder.rowView;
            Context context = null;
            if (v != null) {
                context = v.getContext();
            }


            ImageView imageView = holder.thumbnailView;
            Media media = item.getMedia();
            String url = media != null ? media.getThumbnail() : null;

            try {
                // Only load into contexts whose activity is still alive.
                boolean load = false;
                // A null context skips the load, and a context that is not an Activity always
                // loads.
                if (context != null) {
                    if (context instanceof Activity) {
                        // Activity.isDestroyed exists only from API 17, so older versions check
                        // isFinishing alone.
                        if (Build.VERSION.SDK_INT >= 17) {
                            load = !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
                        } else {
                            load = !((Activity) context).isFinishing();
                        }
                    } else {
                        load = true;
                    }
                }
                if (load) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
                    requestBuilder.into(imageView);
                }
            } catch (Exception e) {
                // Image errors are only printed, so the rest of the row stays bound.
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row, parent, false);
        return new PlaylistViewHolder(v);
    }

    /**
     * Sets the lock icon and the row's click listener together so they agree. Paid media shows the
     * lock and is blocked unless AppState.syncEnabled is true; media that is not paid is open. A
     * null item, media or paid flag makes the Boolean unboxing throw, and the caller's catch
     * absorbs it.
     */
    public final void updateLockAndClick(MediaItem item, PlaylistViewHolder holder) {
        // Lock or unlock playlist items based on their paid status.

        boolean canWatchContent = false;
        if ((Boolean)(item != null && (item.getMedia() != null) ? item.getMedia().isPaid() : null)) {
            if (!AppState.syncEnabled) {
                if (holder.lockView != null) {
                    holder.lockView.setVisibility(View.VISIBLE);
                }
            } else {
                canWatchContent = true;
                if (holder.lockView != null) {
                    // INVISIBLE, unlike GONE, keeps the icon's space, so the row layout does not
                    // shift between locked and unlocked rows.
                    holder.lockView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            canWatchContent = true;
            if (holder.lockView != null) {
                holder.lockView.setVisibility(View.INVISIBLE);
            }
        }

        try {
            if (holder.rowView != null) {
                // A new listener replaces the recycled row's old one on every bind.
                holder.rowView.setOnClickListener(new PaywallClickListener(canWatchContent, item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Holder for a specific media element within a playlist.
    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        /**
         * findViewById returns null for ids missing from the layout, which is why binding
         * null-checks each view.
         */
        public final TextView titleView;
        public final ImageView thumbnailView;
        public final TextView subtitleView;
        public final ImageView lockView;
        public final View rowView;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.rowView = itemView;
            this.titleView = itemView.findViewById(R.id.playlist_row_title);
            this.thumbnailView = itemView.findViewById(R.id.playlist_row_image);
            this.subtitleView = itemView.findViewById(R.id.playlist_row_subheader_textview);
            this.lockView =  itemView.findViewById(R.id.playlist_row_lock);
        }
    }
}
