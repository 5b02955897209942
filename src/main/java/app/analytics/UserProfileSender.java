package app.analytics;

import com.pritebex.faithful.models.User;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Adds the user's id to the event data and tracks the event, skipping users without an e-mail.
public final class UserProfileSender extends Lambda<Unit> implements Function1<User, Unit> {
    /**
     * The map is shared with the caller and gains a "userID" entry on every tracked call.
     */
    public final Map eventProperties;
    public final String eventName;

    public UserProfileSender(Map eventProperties, String eventName) {
        super(1);
        this.eventProperties = eventProperties;
        this.eventName = eventName;
    }

    /**
     * Users whose e-mail equals "" are skipped; others are tracked under eventName.
     */
    @Override
    public Unit invoke(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        if (!Intrinsics.areEqual(user.getEmail(), "")) {
            this.eventProperties.put("userID", user.get_id());
            MixpanelTracker.trackEvent(this.eventName, this.eventProperties);
        }
        return Unit.INSTANCE;
    }
}
