/*
 * Runs after a user save started by PastorFollowClickListener and sends an analytics event chosen
 * by action. Action 0 sends pastor_followed and 1 sends pastor_unfollowed, each with the current
 * date and the pastor's id and name read from the listener. The event goes out through
 * AppState.getCurrentUser with a UserProfileSender built from the event map. Afterwards the save
 * error, if any, is printed.
 */
package app.adapters;

import app.state.AppState;
import app.analytics.UserProfileSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for saving the user after a pastor follow change; logs the followed or unfollowed event
 */
public final class PastorFollowCallback extends Lambda implements Function2 {
    /**
     * Must be a PastorFollowClickListener, since invoke casts it to read the pastor.
     */
    public final java.lang.Object listener;
    /**
     * 0 for follow, 1 for unfollow; any other value throws.
     */
    public final int action;

    @Override
    public final java.lang.Object invoke(final java.lang.Object o, final java.lang.Object o1) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            // o is the save error, null on success, and o1 is unused; the event is sent whether or
            // not the save failed.
            java.lang.Exception e = (java.lang.Exception) o;
            // LinkedHashMap keeps the keys in insertion order: date, pastorID, pastorName.
            java.util.Map<java.lang.String, java.lang.Object> eventData = new java.util.LinkedHashMap<>();
            eventData.put("date", new java.util.Date());
            eventData.put("pastorID", ((PastorFollowClickListener) this.listener).pastor.get_id());
            eventData.put("pastorName", ((PastorFollowClickListener) this.listener).pastor.getName());

            try {
                // A send failure is caught so the save error is still printed and Unit returned.
                AppState.getCurrentUser(new UserProfileSender(eventData, "pastor_unfollowed"));
            } catch (java.lang.Exception exception) {
                exception.printStackTrace();
            }
            if (e != null) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        } else {
            java.lang.Exception e = (java.lang.Exception) o;
            java.util.Map<java.lang.String, java.lang.Object> eventData = new java.util.LinkedHashMap<>();
            eventData.put("date", new java.util.Date());
            eventData.put("pastorID", ((PastorFollowClickListener) this.listener).pastor.get_id());
            eventData.put("pastorName", ((PastorFollowClickListener) this.listener).pastor.getName());

            try {
                AppState.getCurrentUser(new UserProfileSender(eventData, "pastor_followed"));
            } catch (java.lang.Exception exception) {
                exception.printStackTrace();
            }
            if (e != null) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        }
    }

    public PastorFollowCallback(int action, java.lang.Object listener) {
        // Arity 2 matches the two arguments of Function2.
        super(2);
        this.action = action;
        this.listener = listener;
    }
}
