/*
 * Builds an analytics payload for a follow or unfollow of one pastor. The payload and the event
 * name go to a UserProfileSender, which is handed to AppState.getCurrentUser. The Exception and
 * JSONObject arguments are cast but never read, so the outcome of the call this callback is
 * attached to does not change what is recorded. Both branches return Unit.INSTANCE.
 */
package unnamed;

import com.pritebex.faithful.models.Pastor;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.state.AppState;
import app.analytics.UserProfileSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument callback that records a follow change for the pastor given as host. Kind
 * 0 sends "pastor_followed" and kind 1 sends "pastor_unfollowed". Other kinds throw a
 * NullPointerException.
 */
public final class PastorFollowEventLogger extends Lambda implements Function2 {
    /**
     * Fixed at construction; it selects the event name.
     */
    public final int kind;
    /**
     * Expected to be a Pastor or null; any other type fails with a ClassCastException on invoke.
     */
    public final Object host;

    @Override
    public final Object invoke(Object object, Object object2) {
        Exception error = (Exception) object;
        JSONObject response = (JSONObject) object2;
        // Kind 1 returns inside its own block, so only kind 0 reaches the shared code after the
        // switch.
        switch (this.kind) {
            default:
                throw null;
            case 1: {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("date", new Date());
                Pastor pastor = (Pastor) this.host;
                map.put("pastorID", pastor != null ? pastor.get_id() : null);
                Pastor selectedPastor = (Pastor) this.host;
                map.put("pastorName", selectedPastor != null ? selectedPastor.getName() : null);
                // Failures from getCurrentUser are printed and swallowed, so the callback still
                // returns normally.
                try {
                    AppState.getCurrentUser(new UserProfileSender(map, "pastor_unfollowed"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return Unit.INSTANCE;
            }
            case 0:
        }
        // LinkedHashMap keeps the keys in insertion order: date, pastorID, pastorName.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("date", new Date());
        // With no pastor, both pastorID and pastorName are sent as null.
        Pastor pastor = (Pastor) this.host;
        map.put("pastorID", pastor != null ? pastor.get_id() : null);
        Pastor selectedPastor = (Pastor) this.host;
        map.put("pastorName", selectedPastor != null ? selectedPastor.getName() : null);
        try {
            AppState.getCurrentUser(new UserProfileSender(map, "pastor_followed"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public PastorFollowEventLogger(int n, Object object) {
        super(2);
        this.kind = n;
        this.host = object;
    }
}
