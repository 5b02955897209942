/*
 * Two-argument callback that merges the ids of a fetched media list into the current user's
 * favorites and then signals completion through onDone. The generic invoke casts its two arguments
 * and delegates to the typed overload.
 */
package app.network;

import app.state.AppState;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FavoritesSyncCallback extends Lambda implements Function2 {
    /**
     * Invoked after the merge whether or not a list arrived; the error argument is never
     * inspected.
     */
    public final Function0 onDone;

    public FavoritesSyncCallback(Function0 onDone) {
        super(2);
        this.onDone = onDone;
    }

    @Override
    public Unit invoke(Object obj, Object obj2) {
        invoke((Exception) obj, (ArrayList<Media>) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(Exception exc, ArrayList<Media> mediaList) {
        // A null list skips the merge but still reaches onDone.
        if (mediaList != null) {
            // The contains check runs against the list being appended to, so an id repeated in
            // mediaList, such as [a, a], is added only once.
            for (Media media : mediaList) {
                AppState.UserRepository companion = AppState.UserRepository;
                User user = AppState.currentUser;
                if (user != null) {
                    ArrayList<String> favorites = user.getFavorites();
                    // Adds every media id that is not yet among the user's favorites
                    if (favorites != null && !CollectionsKt.contains(favorites, media != null ? media.get_id() : null)) {
                        User user2 = AppState.currentUser;
                        if (user2 != null) {
                            ArrayList<String> favorites2 = user2.getFavorites();
                            if (favorites2 != null) {
                                String id = media != null ? media.get_id() : null;
                                // A null media entry, or one without an id, gets here unless
                                // favorites already holds null; requireNonNull then throws, which
                                // leaves the loop and skips onDone.
                                Objects.requireNonNull(id);
                                favorites2.add(id);
                            }
                        }
                    }
                }
            }
        }
        this.onDone.invoke();
    }
}
