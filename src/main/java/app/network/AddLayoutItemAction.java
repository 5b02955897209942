/*
 * Takes the result of fetching one layout item. When the fetch succeeded with a non-empty media
 * list, it inserts that item at index 1 of the layout's item list, right after the first entry.
 * The layout is handed to callback in every case, so errors and empty items leave it unchanged.
 */
package app.network;

import com.pritebex.faithful.models.Layout;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.MediaItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AddLayoutItemAction extends Lambda<Unit> implements Function2<Exception, LayoutItem, Unit> {
    public final Function1 callback;
    public final Layout layout;

    public AddLayoutItemAction(Layout layout, Function1 callback) {
        super(2);
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Exception exc, LayoutItem layoutItem) {
        handle(exc, layoutItem);
        return Unit.INSTANCE;
    }

    public final void handle(Exception exc, LayoutItem layoutItem) {
        ArrayList<MediaItem> mediaItems;
        // Accepted only when exc is null and getMediaItems() is non-null with a size above zero.
        // For example, an item with 0 media items is not inserted.
        if (exc == null && (layoutItem != null ? layoutItem.getMediaItems() : null) != null
                && (layoutItem == null || (mediaItems = layoutItem.getMediaItems()) == null || mediaItems.size() != 0)) {
            ArrayList<LayoutItem> layoutItems = this.layout.getLayoutItems();
            if (layoutItems != null) {
                layoutItems.add(1, layoutItem);
            }
        }
        this.callback.invoke(this.layout);
    }
}
