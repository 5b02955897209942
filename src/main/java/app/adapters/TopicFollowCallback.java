/*
 * Serves as the save callback after a topic follow change. It prints the error passed as its first
 * argument when not null and returns Unit. Two shared instances exist, action 0 for follow and 1
 * for unfollow, and both branches do the same thing.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for saving the user after a topic follow change; prints any error
 */
public final class TopicFollowCallback extends Lambda implements Function2 {
    /**
     * Holds no per-call state, so one instance of each is reused for every save.
     */
    public static final app.adapters.TopicFollowCallback followCallback = new app.adapters.TopicFollowCallback(0);
    public static final app.adapters.TopicFollowCallback unfollowCallback = new app.adapters.TopicFollowCallback(1);

    /**
     * 0 or 1; any other value throws.
     */
    public final int action;

    @Override
    public final java.lang.Object invoke(final java.lang.Object o, final java.lang.Object o1) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            // o is the save error, null on success; o1 is ignored.
            java.lang.Exception e = (java.lang.Exception) o;
            if (e != null) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        } else {
            java.lang.Exception e = (java.lang.Exception) o;
            if (e != null) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        }
    }

    public TopicFollowCallback(int action) {
        // Arity 2 matches Function2.
        super(2);
        this.action = action;
    }
}
