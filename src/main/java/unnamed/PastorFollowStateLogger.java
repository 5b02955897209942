package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.state.AppState;
import app.analytics.UserProfileSender;

/**
 * The pastor id and name come from the host's parent owner rather than a selected pastor. Kind 0
 * sends "pastor_followed" and kind 1 sends "pastor_unfollowed"; other kinds throw a
 * NullPointerException.
 */
public final class PastorFollowStateLogger extends y.q.c.h implements y.q.b.p {
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object object, Object object2) {
        Exception error = (Exception) object;
        JSONObject response = (JSONObject) object2;
        switch (this.kind) {
            default:
                throw null;
            case 1: {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("date", new Date());
                // A null parent or owner in this chain throws a NullPointerException before any
                // send.
                map.put("pastorID", ((FollowCallback) this.host).parent.owner.pastorId);
                map.put("pastorName", ((FollowCallback) this.host).parent.owner.pastorName);
                // A failed send is only printed; the callback still returns normally.
                try {
                    AppState.userRepository.send(new UserProfileSender(map, "pastor_unfollowed"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return y.l.a;
            }
            case 0:
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("date", new Date());
        map.put("pastorID", ((FollowCallback) this.host).parent.owner.pastorId);
        map.put("pastorName", ((FollowCallback) this.host).parent.owner.pastorName);
        try {
            AppState.userRepository.send(new UserProfileSender(map, "pastor_followed"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return y.l.a;
    }

    public PastorFollowStateLogger(int n, Object object) {
        super(2);
        this.kind = n;
        this.host = object;
    }
}
