/*
 * Records following or unfollowing a pastor as an analytics event once the pastor page's save call
 * returns. invoke reads neither the error nor the JSON response, so the event is sent whether or
 * not the save succeeded. It builds a property map from the page's fields and passes it, with the
 * event name, to a UserProfileSender through AppState.getCurrentUser.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.pritebex.faithful.activities.PastorPageActivity;
import com.pritebex.faithful.models.Pastor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.state.AppState;
import app.analytics.UserProfileSender;

/**
 * Save callback of the pastor page's follow toggle. The pastor id and name come from the host
 * PastorPageActivity. Kind 0 sends "pastor_followed" and kind 1 sends "pastor_unfollowed"; other
 * kinds throw a NullPointerException.
 */
public final class PastorPageFollowLogger extends Lambda<Unit> implements Function2<Exception, JSONObject, Unit> {
    public final int kind;
    public final Object host;

    @Override
    public final Unit invoke(Exception error, JSONObject response) {
        String eventName;
        // The event name is chosen before the host is cast, so an unknown kind throws before any
        // page field is read.
        switch (this.kind) {
            case 0:
                eventName = "pastor_followed";
                break;
            case 1:
                eventName = "pastor_unfollowed";
                break;
            default:
                throw null;
        }
        PastorPageActivity page = (PastorPageActivity) this.host;
        Pastor pastor = page.pastor;
        Map<String, Object> map = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the properties stay in the order date, pastorID,
        // pastorName.
        map.put("date", new Date());
        map.put("pastorID", page.pastorId);
        // pastorName is null while the page has no pastor loaded, but pastorId is read either way.
        map.put("pastorName", pastor != null ? pastor.getName() : null);
        // A failed send is only printed; the callback still returns normally.
        try {
            AppState.getCurrentUser(new UserProfileSender(map, eventName));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public PastorPageFollowLogger(int kind, Object host) {
        super(2);
        this.kind = kind;
        this.host = host;
    }
}
