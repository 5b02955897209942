/*
 * Starts PastorPageActivity from the clicked view's context and passes the stored object as the
 * parcelable extra mediaItem. The kind set at construction picks the switch branch at click time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.models.MediaItem;

/**
 * Opens PastorPageActivity for a MediaItem. Kinds 0 and 1 behave the same way, and mediaItem must
 * be a MediaItem or the cast fails.
 */
public final class MediaPastorClickListener implements View.OnClickListener {
    /**
     * Stored as Object and not checked until a click happens.
     */
    public final Object mediaItem;

    public MediaPastorClickListener(int i, Object obj) {
        this.kind = i;
        this.mediaItem = obj;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                Context context = it.getContext();
                // The view's context is used, so the new screen is started from whichever activity
                // hosts the clicked view.
                Intent intent = new Intent(context, PastorPageActivity.class);
                intent.putExtra("mediaItem", (MediaItem) this.mediaItem);
                it.getContext().startActivity(intent);
                return;
            case 1:
                Context context2 = it.getContext();
                Intent intent2 = new Intent(context2, PastorPageActivity.class);
                intent2.putExtra("mediaItem", (MediaItem) this.mediaItem);
                it.getContext().startActivity(intent2);
                return;
            default:
                // Any kind other than 0 or 1 throws NullPointerException on click.
                throw null;
        }
    }

    /**
     * Declared after the methods but set first in the constructor; because it is final, a listener
     * always takes the same branch.
     */
    public final int kind;
}
