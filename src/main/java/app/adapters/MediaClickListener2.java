/*
 * Click handler for a media row that opens either the paywall or the player for the wrapped item.
 * Each click first replaces the shared AppState.mediaItems list with a new empty one. It then
 * picks the paywall only when the media is marked paid and AppState.syncEnabled is false.
 * Otherwise, including when isPaid is null, it opens the player. Both screens get the same
 * MediaItem under the "mediaItem" extra.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.state.AppState;

import com.pritebex.faithful.activities.PaywallActivityNew;
import com.pritebex.faithful.activities.PlayerActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MediaClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intent intent;
        AppState.mediaItems = new ArrayList();


        if (Intrinsics.areEqual(media.isPaid(), true) && !AppState.syncEnabled) {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            Context context = view.getContext();
            intent = new Intent(context, PaywallActivityNew.class);
            intent.putExtra("mediaItem", mediaItem);
            view.getContext().startActivity(intent);
        } else {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            Context context = view.getContext();
            intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("mediaItem", mediaItem);
            view.getContext().startActivity(intent);
        }
    }

    public MediaClickListener2(Media media, MediaItem mediaItem) {
        this.media = media;
        this.mediaItem = mediaItem;
    }

    public final Media media;
    public final MediaItem mediaItem;
}
