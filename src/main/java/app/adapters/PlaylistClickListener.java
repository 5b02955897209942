/*
 * Opens a playlist when its search row is tapped. A playlist with at least one media item opens
 * the player at the first item, with the title as an extra and the full list stored in
 * AppState.mediaItems. If the media is paid and AppState.syncEnabled is false, the paywall opens
 * instead. A missing or empty list shows a short toast.
 */
package app.adapters;

import app.state.AppState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that opens the player with the first media item of a playlist,
 * the paywall for paid media while it is locked, or a toast for an empty playlist
 */
public final class PlaylistClickListener implements android.view.View.OnClickListener {
    /**
     * Playlist whose media items and title are passed on.
     */
    public final com.pritebex.faithful.models.LayoutItem item;
    /**
     * Its paid flag decides whether the paywall opens.
     */
    public final com.pritebex.faithful.models.Media media;
    /**
     * Used only to get a context for the empty-playlist toast.
     */
    public final app.adapters.SearchResultAdapter.SearchResultViewHolder holder;

    @Override
    public final void onClick(android.view.View view) {
        android.content.Context context = view.getContext();
        android.content.Intent intent = new android.content.Intent(context, com.pritebex.faithful.activities.PlayerActivity.class);
        java.util.ArrayList<com.pritebex.faithful.models.MediaItem> mediaItems = this.item.getMediaItems();
        // Left null when the item has no list, so the check below sends that case to the toast.
        java.lang.Integer itemCount = null;
        if(mediaItems != null){
             itemCount = mediaItems.size();
        }
        // An empty playlist, or one with no media list, takes the toast branch.
        if (itemCount != null && itemCount > 0) {
            // areEqual against true treats a null paid flag as free.
            if(Intrinsics.areEqual(this.media.isPaid(), true)){

                // Paid media opens the player only while syncEnabled is true; otherwise the
                // paywall opens and nothing else happens.
                if (!AppState.syncEnabled) {
                    context = view.getContext();
                    intent = new android.content.Intent(context, com.pritebex.faithful.activities.PaywallActivityNew.class);
                    view.getContext().startActivity(intent);
                    return;
                }
            }
            java.util.ArrayList<com.pritebex.faithful.models.MediaItem> playlistItems = this.item.getMediaItems();
            // The list is read again, so a null second read sends a null item extra instead of
            // throwing.
            intent.putExtra("mediaItem", playlistItems != null ? (com.pritebex.faithful.models.MediaItem)playlistItems.get(0) : null);
            // The whole playlist goes through shared state; only the first item and the title go
            // as extras.
            AppState.mediaItems = this.item.getMediaItems();
            intent.putExtra("playlistTitle", this.item.getTitle());
            view.getContext().startActivity(intent);
        } else {
            android.content.Context rowContext = null;
            android.view.View rowView = this.holder.rowView;
            if (rowView != null) {
                rowContext = rowView.getContext();
            }
            // 0 is Toast.LENGTH_SHORT; the context is null when the holder has no row view.
            android.widget.Toast.makeText(rowContext, (java.lang.CharSequence)"Empty playlist", 0).show();
        }
    }

    public PlaylistClickListener(com.pritebex.faithful.models.LayoutItem item, com.pritebex.faithful.models.Media media, app.adapters.SearchResultAdapter.SearchResultViewHolder holder) {
        this.item = item;
        this.media = media;
        this.holder = holder;
    }

}
