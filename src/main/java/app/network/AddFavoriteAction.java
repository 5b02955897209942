/*
 * Adds one media item's id to a user's favorites list and saves the user. It runs as a
 * one-argument Kotlin function that receives the User. When the id is not yet listed, it appends
 * the id, sends a content_favorited analytics event through AppState.getCurrentUser with a
 * UserProfileSender, and then saves the user. MediaSaveCallback passes the save result to the
 * two-argument callback. When the favorites list is null or already holds the id, the callback
 * gets (null, null) at once and nothing is saved.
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

public final class AddFavoriteAction extends Lambda<Unit> implements Function1<User, Unit> {
    public final Function2 callback;
    public final Media media;

    public AddFavoriteAction(Media media, Function2 callback) {
        // Arity 1 passed to the Kotlin Lambda base matches the single User parameter of invoke.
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
            if (favorites != null) {
                Media media = this.media;
                // Duplicate guard: an id already in the list skips the add, the event and the
                // save. With a null media, the lookup searches for null.
                if (!CollectionsKt.contains(favorites, media != null ? media.get_id() : null)) {
                    ArrayList favorites2 = user.getFavorites();
                    if (favorites2 != null) {
                        Media media2 = this.media;
                        Object obj = null;
                        if (media2 != null) {
                            obj = media2.get_id();
                        }
                        // Throws when the media or its id is null, so this path never adds a null
                        // entry to the list.
                        Intrinsics.checkNotNull(obj);
                        favorites2.add(obj);
                    }
                    // Event properties in insertion order: date (the current time), contentID,
                    // title and contentType. Each of the last three is null when media is null.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("date", new Date());
                    Media media3 = this.media;
                    Object obj2 = null;
                    linkedHashMap.put("contentID", media3 != null ? media3.get_id() : null);
                    Media media4 = this.media;
                    linkedHashMap.put("title", media4 != null ? media4.getTitle() : null);
                    Media media5 = this.media;
                    if (media5 != null) {
                        obj2 = media5.getMediaType();
                    }
                    linkedHashMap.put("contentType", obj2);
                    // An analytics failure is only logged, so it cannot stop the save below.
                    try {
                        AppState.getCurrentUser(new UserProfileSender(linkedHashMap, "content_favorited"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The list has already changed in memory before the save is attempted; the
                    // save's outcome reaches callback through MediaSaveCallback.
                    user.save(new MediaSaveCallback(this));
                } else {
                    // An item that is already a favorite is reported as success with no payload.
                    this.callback.invoke(null, null);
                }
            } else {
                this.callback.invoke(null, null);
            }
        }
    }
}
