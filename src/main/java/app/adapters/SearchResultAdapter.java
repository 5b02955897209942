/*
 * RecyclerView adapter for search results, where each result carries an index name and a raw JSON
 * source. onBindViewHolder uses Gson to parse the source into a Media for the "medias" index or a
 * LayoutItem playlist for "playlists". It then fills the title, description, thumbnail and lock
 * icon; results with other index names are left unbound. Both paths share formatDuration for the
 * seconds label and loadThumbnail for Glide loads that check the activity's lifecycle. Media
 * clicks go through MediaClickListener2 and playlist clicks through PlaylistClickListener, and a
 * failed bind clears the row's listener.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pritebex.faithful.R;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public SearchResultAdapter() {
        // Starts empty, so getItemCount is zero until results are assigned.
        this.searchResults = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        Integer itemCount = searchResults != null ? searchResults.size() : null;
        // A null list makes this check throw, so searchResults must stay non-null.
        Intrinsics.checkNotNull(itemCount);
        return (itemCount);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Set text and image for each row.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        final SearchResultViewHolder holder = (SearchResultViewHolder)viewHolder;
        Long parsedDuration = null;
        // Holders are recycled, so each recognised branch sets the lock, description and listener
        // again for the new result.
        final SearchResult item = this.searchResults.get(position);

        if (Intrinsics.areEqual(item.get_index(), "medias")) {
            try {
                JsonObject source = item.get_source();
                Intrinsics.checkNotNull(source);
                Media media = null;
                try {
                    // A parse failure is only printed and leaves media null, so the null-aware
                    // lines below still run.
                    media = new Gson().fromJson(source, Media.class);
                    Intrinsics.checkNotNull(media);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final Media media2 = media;
                // MediaClickListener2 needs a MediaItem, so the parsed media is wrapped in a new
                // one.
                final MediaItem mediaItem = new MediaItem();
                mediaItem.setMedia(media2);

                // The lock shows only for paid media while AppState.syncEnabled is false; GONE
                // also removes the icon's space.
                if (Intrinsics.areEqual(media != null ? media.isPaid() : null, true)) {
                    if (!AppState.syncEnabled) {
                        holder.lockView.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockView.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockView.setVisibility(View.GONE);
                }

                TextView titleView = holder.titleView;
                String pastorName = media != null ? media.getPastorName() : null;
                // Media rows show the pastor name as their title.
                titleView.setText(pastorName);

                // Duration is seconds as a float and is truncated toward zero; for example, 125.9
                // becomes 125 and is shown as 02m 05s.
                parsedDuration = media != null && (media.getDuration()) != null ? (long) media.getDuration().floatValue() : null;
                String duration = parsedDuration != null ? formatDuration(parsedDuration) : "";

                // A media that failed to parse throws here, and the catch below drops the row's
                // old click listener.
                String mediaType = media.getMediaType();

                 // Maps index media types to display labels; any other value is shown as is, and a
                 // null type prints as "null".
                 if (Intrinsics.areEqual(mediaType, "sermons")) {
                    mediaType = "sermon";
                } else if (Intrinsics.areEqual(mediaType, "clips")) {
                    mediaType = "highlight";
                } else if (Intrinsics.areEqual(mediaType, "pastor names")) {
                    mediaType = "Pastor";
                }

                // For example, "02m 05s • sermon"; a missing duration leaves only " • sermon".
                holder.descView.setText(duration + " • " + mediaType);

                final Context context = holder.rowView.getContext();
                Intrinsics.checkNotNull(context);
                final ImageView imageView = holder.imageView;

                // A row without a thumbnail keeps whatever image its recycled view last showed.
                String thumbnail = mediaItem.getMedia().getThumbnail();
                if (thumbnail != null) {
                    loadThumbnail(context, imageView, thumbnail);
                }

                holder.rowView.setOnClickListener(new MediaClickListener2(media2, mediaItem));
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the listener stops a recycled row from opening the previous result.
                holder.rowView.setOnClickListener(null);
            }
        } else if (Intrinsics.areEqual(item.get_index(), "playlists")) {
            try {
                JsonObject source = item.get_source();
                Intrinsics.checkNotNull(source);

                LayoutItem layoutItem = null;
                try {
                    layoutItem = new Gson().fromJson(source, LayoutItem.class);
                    Intrinsics.checkNotNull(layoutItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final LayoutItem playlist = layoutItem;
                final ArrayList mediaItems = playlist != null ? playlist.getMediaItems() : null;
                // A null or empty item list leaves firstMedia null, and the count check below then
                // shows "Empty playlist".
                final MediaItem firstMediaItem = mediaItems != null && !mediaItems.isEmpty() ? (MediaItem)mediaItems.get(0) : null;
                final Media firstMedia = firstMediaItem != null ? firstMediaItem.getMedia() : null;
                if (firstMediaItem != null) {
                    // A first item without media throws here, and the catch clears the row's
                    // listener.
                    Intrinsics.checkNotNull(firstMedia);
                }

                // The playlist's lock follows its first media's paid flag; an empty or unparsed
                // playlist shows no lock.
                Boolean paid = firstMedia != null ? firstMedia.isPaid() : null;

                if (Intrinsics.areEqual(paid, true)) {
                    boolean canSync;
                    canSync = AppState.syncEnabled;
                    if (!canSync) {
                        holder.lockView.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockView.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockView.setVisibility(View.GONE);
                }

                TextView titleView = holder.titleView;
                String title = playlist != null ? playlist.getTitle() : null;
                titleView.setText(title);

                // Same truncation as for media, so 3725.7 seconds becomes 3725 and reads 01h 02m
                // 05s.
                parsedDuration = playlist != null && (playlist.getDuration()) != null ? (long) playlist.getDuration().floatValue() : null;

                String duration = parsedDuration != null ? formatDuration(parsedDuration) : "";
                holder.descView.setText(duration + " • Playlist");

                // A null thumbnail is passed to Glide, which clears the image.
                String thumbnail = playlist != null ? playlist.getThumbnail() : null;

                // Zero for a null playlist or item list, and in that case the duration label below
                // is replaced.
                Integer mediaCount = playlist != null && (playlist.getMediaItems()) != null ? playlist.getMediaItems().size() : 0;
                Intrinsics.checkNotNull(mediaCount);

                if (mediaCount == 0) {
                    holder.descView.setText("Empty playlist");
                }

                // Fall back to the first media's thumbnail when the playlist has none.
                if (Intrinsics.areEqual(thumbnail, "")) {
                    // Counted again to decide whether a first item exists to borrow a thumbnail
                    // from.
                    mediaCount = playlist != null && (playlist.getMediaItems()) != null ? playlist.getMediaItems().size() : 0;
                    Intrinsics.checkNotNull(mediaCount);

                    if (mediaCount > 0) {
                        // Takes the first item's thumbnail; a null value fails the check, and the
                        // catch clears the listener.
                        thumbnail = playlist != null && (playlist.getMediaItems()) != null && (((MediaItem)playlist.getMediaItems().get(0)).getMedia() != null) ? ((MediaItem)playlist.getMediaItems().get(0)).getMedia().getThumbnail() : null;
                        Intrinsics.checkNotNull(thumbnail);
                    }
                }

                String url = thumbnail;

                // An empty url, which remains when an empty playlist has no thumbnail, shows a
                // grey placeholder instead of loading.
                if (!Intrinsics.areEqual(url, "")) {
                    View v = holder.rowView;
                    Context context = null;
                    if (v != null) {
                        context = v.getContext();
                    }

                    Intrinsics.checkNotNull(context);
                    loadThumbnail(context, holder.imageView, url);
                } else {
                    // Removing the drawable lets the grey background show in place of the previous
                    // row's image.
                    holder.imageView.setImageDrawable(null);
                    ImageView imageView = holder.imageView;
                    View rowView = holder.rowView;
                    Context context = null;
                    if (rowView != null) {
                        context = rowView.getContext();
                    }

                    Intrinsics.checkNotNull(context);
                    int color = ContextCompat.getColor(context, R.color.battleship_grey_12);
                    imageView.setBackgroundColor(color);
                }

                // A playlist that failed to parse gets no click listener.
                holder.rowView.setOnClickListener(playlist != null ? new PlaylistClickListener(playlist, firstMedia, holder) : null);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the listener stops a recycled row from opening the previous result.
                holder.rowView.setOnClickListener(null);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_result_row, parent, false);
        return (new SearchResultViewHolder(v));
    }

    /**
     * Splits whole seconds into hours, minutes and seconds. For example, 3725 gives hours 1,
     * minutes (3725 - 3600) / 60 = 2 and seconds 5, printed as "01h 02m 05s". When hours are zero
     * the hour part is dropped, so 125 prints "02m 05s".
     */
    public final String formatDuration(long parsedDuration) {
        // Return duration for medias or playlists.

        int hours = (int) (parsedDuration / 3600);
        int minutes = (int) ((parsedDuration - hours * 3600) / 60);
        int seconds = (int) (parsedDuration - hours * 3600 - minutes * 60);
        String formatted;

        if (hours != 0) {
            formatted = String.format("%02dh %02dm %02ds", Arrays.copyOf(new Object[] {hours, minutes, seconds}, 3));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
        } else {
            formatted = String.format("%02dm %02ds", Arrays.copyOf(new Object[] {minutes, seconds}, 2));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
        }

        return (formatted);
    }

    /**
     * Skips the load when the context is an Activity that is finishing or, from API 17, destroyed;
     * any other context loads. Glide errors are printed and not rethrown.
     */
    public final void loadThumbnail(Context context, ImageView imageView, String url) {
        try {
            // Only load into contexts whose activity is still alive.
            boolean validContext = true;

            if (context instanceof Activity) {
                // Activity.isDestroyed exists only from API 17, so older versions check
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    validContext = !((Activity)context).isDestroyed() && !((Activity)context).isFinishing();
                } else {
                    validContext = !((Activity)context).isFinishing();
                }
            }
            if (validContext) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
                requestBuilder.into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the four row views once. The checks throw if the inflated layout lacks any id, so
     * unlike the playlist holder these fields are never null after construction.
     */
    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descView;
        public final ImageView imageView;
        public final ImageView lockView;

        public final View rowView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.rowView = itemView;
            View view = itemView.findViewById(R.id.fragment_search_result_row_title);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.…_search_result_row_title)");
            this.titleView = ((TextView)view);
            view = itemView.findViewById(R.id.fragment_search_result_desc);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.…gment_search_result_desc)");
            this.descView = ((TextView)view);
            view = itemView.findViewById(R.id.fragment_search_result_row_imageview);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.…rch_result_row_imageview)");
            this.imageView = ((ImageView)view);
            view =  itemView.findViewById(R.id.fragment_search_result_lock);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.…gment_search_result_lock)");
            this.lockView = ((ImageView)view);
        }

    }

    /**
     * Filled or replaced by callers; it must not be set to null, since getItemCount checks it.
     */
    public ArrayList<SearchResult> searchResults;
}
