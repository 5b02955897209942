package app.analytics;

import com.pritebex.faithful.models.User;

import java.util.Map;

import y.q.b.l;
import y.q.c.g;
import y.q.c.h;

// Adds the user's id to the event data and tracks the event, skipping users without an e-mail.
public final class UserProfileSender extends h implements l {
    /**
     * The map is shared with the caller and gains a "userID" entry on every tracked call.
     */
    public final Map $eventProperties;
    public final String $userId;

    public UserProfileSender(Map map, String str) {
        super(1);
        this.$eventProperties = map;
        this.$userId = str;
    }

    /**
     * Users whose e-mail equals "" are skipped; others are tracked with the field $userId passed
     * as the event name.
     */
    @Override
    public Object invoke(Object o) {
        User user = (User) o;
        g.e(user, "user");
        if (!g.a(user.getEmail(), "")) {
            this.$eventProperties.put("userID", user.get_id());
            MixpanelTracker.trackEvent(this.$userId, this.$eventProperties);
        }
        return y.l.a;
    }
}
