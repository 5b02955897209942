/*
 * Removes a media item's id from the user's favorites and saves the user. When given the User and
 * the id is present, it removes the id, sends a content_unfavorited analytics event through
 * AppState.getCurrentUser, and saves the user. MediaUnfavoriteCallback then forwards the save
 * result to callback. A null list or an id not in the list yields callback(null, null) without
 * saving.
 */
package app.network;

import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.User;

import app.util.Checks;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import app.analytics.UserProfileSender;
import app.state.AppState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoveFavoriteAction extends Lambda<Unit> implements Function1<User, Unit> {
    public final Function2 callback;
    public final Media media;

    public RemoveFavoriteAction(Media media, Function2 callback) {
        super(1);
        this.media = media;
        this.callback = callback;
    }

    @Override
    public Unit invoke(User user) {
        handle(user);
        return Unit.INSTANCE;
    }

    public final void handle(User user) {
        // When Checks.isEmpty returns true, nothing runs and the callback is never invoked.
        if (!Checks.isEmpty(user, "user", "")) {
            ArrayList favorites = user.getFavorites();
            // Both conditions must hold for removal; otherwise control falls through to the (null,
            // null) report at the end.
            if (favorites != null && CollectionsKt.contains(favorites, this.media.get_id())) {
                ArrayList favorites2 = user.getFavorites();
                if (favorites2 != null) {
                    Media media = this.media;
                    Object obj = null;
                    if (media != null) {
                        obj = media.get_id();
                    }
                    // Throws when the id is null. ArrayList.remove(Object) removes only the first
                    // equal entry.
                    Intrinsics.checkNotNull(obj);
                    favorites2.remove(obj);
                }
                // Event properties in insertion order: date, contentID, title and contentType,
                // with the last three null when media is null.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("date", new Date());
                Media media2 = this.media;
                Object obj2 = null;
                linkedHashMap.put("contentID", media2 != null ? media2.get_id() : null);
                Media media3 = this.media;
                linkedHashMap.put("title", media3 != null ? media3.getTitle() : null);
                Media media4 = this.media;
                if (media4 != null) {
                    obj2 = media4.getMediaType();
                }
                linkedHashMap.put("contentType", obj2);
                // An analytics failure is only logged, so the save still runs.
                try {
                    AppState.getCurrentUser(new UserProfileSender(linkedHashMap, "content_unfavorited"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                user.save(new MediaUnfavoriteCallback(this));
                // Returning here means the (null, null) report below runs only on the not-found
                // path.
                return;
            }
            this.callback.invoke(null, null);
        }
    }
}
