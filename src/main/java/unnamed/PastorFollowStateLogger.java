/*
 * Records follow and unfollow events for the pastor shown in a PlayerActivity. It builds a map of
 * date, pastorID and pastorName and passes it, with the event name, to a UserProfileSender given
 * to AppState.getCurrentUser. The callback is typed to take an Exception and a JSONObject, and
 * neither argument is read.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.pritebex.faithful.activities.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.state.AppState;
import app.analytics.UserProfileSender;

/**
 * The pastor id and name come from the host player rather than a selected pastor. Kind 0
 * sends "pastor_followed" and kind 1 sends "pastor_unfollowed"; other kinds throw a
 * NullPointerException.
 */
public final class PastorFollowStateLogger extends Lambda<Unit> implements Function2<Exception, JSONObject, Unit> {
    public final int kind;
    /**
     * Must be a PlayerActivity. It is cast on each invoke, so a null host throws a
     * NullPointerException and another type throws a ClassCastException.
     */
    public final Object host;

    @Override
    public final Unit invoke(Exception error, JSONObject response) {
        switch (this.kind) {
            default:
                throw null;
            case 1: {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("date", new Date());
                // The activity's fields are read at invoke time, so values changed after
                // construction are the ones sent.
                map.put("pastorID", ((PlayerActivity) this.host).pastorId);
                map.put("pastorName", ((PlayerActivity) this.host).pastorName);
                // Any exception from getCurrentUser is printed and ignored, and the callback
                // returns Unit either way.
                try {
                    AppState.getCurrentUser(new UserProfileSender(map, "pastor_unfollowed"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return Unit.INSTANCE;
            }
            case 0:
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("date", new Date());
        map.put("pastorID", ((PlayerActivity) this.host).pastorId);
        map.put("pastorName", ((PlayerActivity) this.host).pastorName);
        try {
            AppState.getCurrentUser(new UserProfileSender(map, "pastor_followed"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public PastorFollowStateLogger(int n, Object object) {
        super(2);
        this.kind = n;
        this.host = object;
    }
}
