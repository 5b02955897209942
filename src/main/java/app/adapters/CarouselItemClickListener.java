/*
 * Handles a tap on a carousel card. An unlocked card opens the player with the tapped item and its
 * playlist, and a locked one opens the paywall. Any failure, such as a null item list, is printed
 * and the tap does nothing.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;
import java.util.Objects;

import app.state.AppState;

public final class CarouselItemClickListener implements View.OnClickListener {
    public final CarouselAdapter carouselAdapter;
    public final boolean unlocked;
    public final MediaItem mediaItem;

    public CarouselItemClickListener(CarouselAdapter carouselAdapter, boolean unlocked, MediaItem mediaItem) {
        this.carouselAdapter = carouselAdapter;
        this.unlocked = unlocked;
        this.mediaItem = mediaItem;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (unlocked) {
                Context context = v.getContext();
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("mediaItem", mediaItem);
                // A fresh list is put into AppState before it is filled. If items is null,
                // requireNonNull throws and AppState is left holding an empty list.
                ArrayList<MediaItem> mediaItems = new ArrayList<>();
                AppState.mediaItems = mediaItems;
                mediaItems.addAll(Objects.requireNonNull(carouselAdapter.items));

                // Read from the adapter at tap time, so these reflect the adapter's fields now,
                // not when the card was bound.
                intent.putExtra("playlistId", carouselAdapter.playlistId);

                intent.putExtra("playlistTitle", carouselAdapter.playlistTitle);

                v.getContext().startActivity(intent);

            } else {
                Intent intent = new Intent(
                        v.getContext(),
                        PaywallActivityNew.class
                );

                v.getContext().startActivity(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
