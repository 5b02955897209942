/*
 * Sends user profile properties and named events to Mixpanel through one static MixpanelAPI
 * instance. setUserProperties creates that instance lazily from the application context, while
 * trackEvent only uses it if already set, so events fired while it is null are dropped without
 * notice. identifyUser builds a fixed property map from the User and hands it to
 * setUserProperties; trackEvent first ties the client to AppState.currentUser's id, then sends the
 * event with every value turned into a string. Both respect the client's opt-out flag and catch
 * exceptions, printing the stack trace instead of throwing.
 */
package app.analytics;

import android.os.Bundle;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.models.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.state.AppState;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.util.MPLog;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MixpanelTracker {
    /**
     * Shared by all methods; null until setUserProperties first runs or other code assigns it,
     * since it is public.
     */
    public static MixpanelAPI mixpanelInstance;

    public static final void setUserProperties(Map<String, String> data) {
        if (mixpanelInstance == null) {
            mixpanelInstance = MixpanelAPI.getInstance(MainApplication.appContext, "YOUR_MIXPANEL_TOKEN");
        }
        MixpanelAPI mixpanel = mixpanelInstance;
        if (mixpanel != null) {
            MixpanelAPI.People people = mixpanel.getPeople();
            if (people != null) {
                // Copied into a plain map for JSONObject; a NullPointerException from the
                // conversion or the set is caught below and logged as a null-key error.
                Map jsonMap = MapsKt.toMap(data);
                // Properties are sent only while tracking is not opted out.
                if (!mixpanel.hasOptedOutTracking()) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonMap);
                        people.set(jsonObj);
                    } catch (NullPointerException e) {
                        MPLog.e("MixpanelAPI.API", "Can't have null keys in the properties of setMap!");
                    }
                }
            }
        }
    }

    public static final void identifyUser(final User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        try {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("first_name", user.getEmail());
            properties.put("last_name", "");
            properties.put("username", user.getEmail());
            properties.put("email", user.getEmail());
            properties.put("$email", user.getEmail());
            properties.put("pastorCode", user.getPastorCode());
            properties.put("primaryPastor", user.getPrimaryPastor());
            setUserProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void trackEvent(String eventName, Map<String, Object> eventData) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(eventData, "eventData");
        try {
            // Example: "Play Started" becomes "play_started"; only spaces are replaced, other
            // punctuation stays as it is.
            String trackingName = eventName.toLowerCase().replace(" ", "_");
            // Identify the signed-in user before tracking, when the user has an id.
            if (!(AppState.currentUser == null || Intrinsics.areEqual(AppState.currentUser, null) || AppState.currentUser.get_id() == null)) {
                MixpanelAPI mixpanel = mixpanelInstance;
                // Identification is skipped while mixpanelInstance is null; MainApplication
                // creates it at start.
                if (mixpanel != null) {
                    Intrinsics.checkNotNull(mixpanel);
                    User user = AppState.currentUser;
                    Intrinsics.checkNotNull(user);
                    // The event stream and the People profile get the same id, so later events and
                    // profile updates attach to that one user.
                    mixpanel.identify(user.get_id());
                    MixpanelAPI mixpanelForPeople = mixpanelInstance;
                    Intrinsics.checkNotNull(mixpanelForPeople);
                    MixpanelAPI.People people = mixpanelForPeople.getPeople();
                    User user2 = AppState.currentUser;
                    Intrinsics.checkNotNull(user2);
                    people.identify(user2.get_id());
                }
            }
            Bundle bundle = new Bundle();
            JSONObject jsonProperties = new JSONObject();
            for (Map.Entry<String, Object> entry : eventData.entrySet()) {
                // String.valueOf turns a null value into the text "null" and numbers into their
                // decimal text, e.g. 3 becomes "3".
                jsonProperties.put(entry.getKey(), String.valueOf(entry.getValue()));
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            MixpanelAPI mixpanel = mixpanelInstance;
            if (mixpanel != null) {
                Intrinsics.checkNotNull(mixpanel);
                if (!mixpanel.hasOptedOutTracking()) {
                    mixpanel.track(trackingName, jsonProperties);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
