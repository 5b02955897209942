package unnamed;

import com.pritebex.faithful.models.Pastor;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.state.AppState;
import app.analytics.UserProfileSender;

/**
 * Two-argument callback that records a follow change for the host fragment's selected pastor. Kind
 * 0 sends "pastor_followed" and kind 1 sends "pastor_unfollowed". Other kinds throw a
 * NullPointerException.
 */
public final class PastorFollowEventLogger extends y.q.c.h implements y.q.b.p {
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object object, Object object2) {
        // Arguments of another type fail here with a ClassCastException before any event is built.
        Exception error = (Exception) object;
        JSONObject response = (JSONObject) object2;
        switch (this.kind) {
            default:
                throw null;
            case 1: {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("date", new Date());
                Pastor pastor = ((FollowContext) this.host).owner.fragment.selectedPastor;
                map.put("pastorID", pastor != null ? pastor.get_id() : null);
                Pastor selectedPastor = ((FollowContext) this.host).owner.fragment.selectedPastor;
                map.put("pastorName", selectedPastor != null ? selectedPastor.getName() : null);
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
        // With no selected pastor, both pastorID and pastorName are sent as null.
        Pastor pastor = ((FollowContext) this.host).owner.fragment.selectedPastor;
        map.put("pastorID", pastor != null ? pastor.get_id() : null);
        Pastor selectedPastor = ((FollowContext) this.host).owner.fragment.selectedPastor;
        map.put("pastorName", selectedPastor != null ? selectedPastor.getName() : null);
        // A failed send is only printed; the callback still returns normally.
        try {
            AppState.userRepository.send(new UserProfileSender(map, "pastor_followed"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return y.l.a;
    }

    public PastorFollowEventLogger(int n, Object object) {
        super(2);
        this.kind = n;
        this.host = object;
    }
}
