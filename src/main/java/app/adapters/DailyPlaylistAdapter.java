/*
 * Binds one card per daily playlist and uses the playlist's first media item to represent the
 * whole playlist. The bind reads the pastor's daily image from that item's parent media, shows the
 * item's description and the playlist title, and works out whether the card is unlocked. It
 * attaches a DailyItemClickListener only when every step succeeds. The playlistId and
 * playlistTitle fields are rewritten on each bind and copied by the listener in its constructor,
 * so the listener has to be made right after they are set.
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
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.DailyPlaylist;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.Pastor;

import java.util.ArrayList;
import java.util.Objects;

import app.state.AppState;

public final class DailyPlaylistAdapter extends RecyclerView.Adapter {
    /**
     * Set by the caller. It may be null, in which case getItemCount reports zero.
     */
    public ArrayList<DailyPlaylist> playlists;
    public String playlistId;
    public String playlistTitle;

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            if (playlists != null) {
                count = playlists.size();
            }
        } catch (Exception ex) {

        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_daily_item, parent, false);
        return new DailyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DailyViewHolder holder = (DailyViewHolder) viewHolder;
        boolean unlocked;
        MediaItem mediaItem;
        ArrayList<MediaItem> mediaItems;
        try {
            DailyPlaylist playlist = playlists != null ? playlists.get(position) : null;
            // Starts locked, and only the paid check below can unlock it.
            unlocked = false;
            ArrayList<MediaItem> playlistItems = playlist != null ? playlist.getMediaItems() : null;
            // The first item represents the card. An empty list throws IndexOutOfBoundsException
            // and a null one fails the requireNonNull, and both end in the catch that clears the
            // click listener.
            mediaItem = playlistItems != null ? playlistItems.get(0) : null;
            Objects.requireNonNull(mediaItem);
            // The same list as playlistItems. It goes to the listener so the player gets the whole
            // playlist.
            mediaItems = playlist != null ? playlist.getMediaItems() : null;
            Objects.requireNonNull(mediaItems);

            Media media = mediaItem.getMedia();
            Media parentMedia = media != null ? media.getParentMedia() : null;
            Pastor pastor = parentMedia != null ? parentMedia.getPastor() : null;
            String imageUrl = pastor != null ? pastor.getDailyImageUrl() : null;

            Context context = holder.root != null ? holder.root.getContext() : null;
            Objects.requireNonNull(context);
            ImageView imageView = holder.imageView;
            // The same liveness test as CarouselAdapter.isContextAlive, written inline. Contexts
            // that are not an Activity pass, and an activity must not be finishing or, from API
            // 17, destroyed.
            try {
                boolean alive;
                if (context instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        Activity activity = (Activity) context;
                        alive = !activity.isDestroyed() && !activity.isFinishing();
                    } else {
                        alive = !((Activity) context).isFinishing();
                    }
                } else {
                    alive = true;
                }
                if (alive) {
                    RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
                    request.into(Objects.requireNonNull(imageView));
                }
            } catch (Exception Ex) {
                Ex.printStackTrace();
            }

            TextView descTextView = holder.titleTextView;
            if (descTextView != null) {
                Media descMedia = mediaItem.getMedia();
                descTextView.setText(descMedia != null ? descMedia.getDesc() : null);
            }

            TextView durationTextView = holder.durationTextView;
            if (durationTextView != null) {
                String title = playlist != null ? playlist.getTitle() : null;
                // Spaces become line breaks so a multi-word title stacks. For example, "Day 3"
                // becomes "Day\n3".
                String duration = title != null ? title.replace(" ", "\n") : null;
                durationTextView.setText(duration);
            }

            // These are adapter-wide fields that are overwritten on every bind. The click listener
            // made below copies them for this row.
            playlistTitle = parentMedia != null ? parentMedia.getTitle() : null;
            // playlist cannot be null here, because a null playlist leaves mediaItem null and
            // fails the check above.
            playlistId = playlist.get_id();

            Media paidMedia = mediaItem.getMedia();
            Boolean paid = paidMedia != null ? paidMedia.isPaid() : null;
            Objects.requireNonNull(paid);
            // Uses the same rule as the carousel: paid media unlocks only while
            // AppState.syncEnabled is true, and free media always unlocks.
            if (paid) {
                if (AppState.syncEnabled) {
                    unlocked = true;
                }
            } else {
                unlocked = true;
            }
        } catch (Exception Ex) {
            Ex.printStackTrace();
            // Returning here skips the listener, so a card whose data fails to bind gets no click
            // listener: the one of an earlier bind is dropped.
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Reached only when the data bound without error, so unlocked, mediaItem and mediaItems
        // are all assigned on this path.
        try {
            holder.itemView.setOnClickListener(
                    new DailyItemClickListener(
                            this,
                            unlocked,
                            mediaItem,
                            mediaItems
                    )
            );
        } catch (Exception ex) {

        }
    }

    /**
     * Holds the card's views. The field named durationTextView receives the playlist title, and
     * titleTextView receives the media description.
     */
    public static final class DailyViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView imageView;
        public final TextView durationTextView;
        public final TextView titleTextView;

        public DailyViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.layout_daily_image);
            durationTextView = (TextView) itemView.findViewById(R.id.layout_daily_min_num);
            titleTextView = (TextView) itemView.findViewById(R.id.layout_daily_title);
        }
    }
}
