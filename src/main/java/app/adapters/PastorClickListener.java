/*
 * Opens a pastor's page when a carousel image is tapped. It wraps the pastor in a new MediaItem
 * whose new Media carries the pastor and the pastor's name. That MediaItem goes to
 * PastorPageActivity as the "mediaItem" extra.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.Pastor;

import kotlin.jvm.internal.Intrinsics;

public final class PastorClickListener implements View.OnClickListener {

    public final PastorCarouselAdapter carouselAdapter;
    public final Pastor pastor;

    public PastorClickListener(final PastorCarouselAdapter carouselAdapter, final Pastor pastor) {
        this.carouselAdapter = carouselAdapter;
        this.pastor = pastor;
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullExpressionValue(view, "view");
        final Context context = view.getContext();
        try {
            Intrinsics.checkNotNull(context);
            final Intent intent = new Intent(context, PastorPageActivity.class);
            // Only the Media's pastor and pastor name are set; every other field of the MediaItem
            // and the Media keeps its default value.
            final MediaItem mediaItem = new MediaItem();
            mediaItem.setMedia(new Media());
            final Media media = mediaItem.getMedia();
            if (media != null) {
                media.setPastor(pastor);
            }
            final Media pastorMedia = mediaItem.getMedia();
            if (pastorMedia != null) {
                pastorMedia.setPastorName(pastor.getName());
            }
            intent.putExtra("mediaItem", mediaItem);
            // A null context fails the check above; like a failing start, it is only printed and
            // the click does nothing.
            context.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
