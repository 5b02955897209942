package app.analytics;

import android.os.Bundle;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.models.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.state.AppState;
import q.e.a.c.r;
import q.e.a.e.f;

import y.q.c.g;

/**
 * Static helpers that send user properties and events through the single shared instance held in
 * mixpanelInstance.
 */
public final class MixpanelTracker {
    public static r mixpanelInstance;

    public static final void setUserProperties(Map<String, String> data) {
        // Created on the first call; later calls reuse the same instance.
        if (mixpanelInstance == null) {
            mixpanelInstance = r.k(MainApplication.appContext, "YOUR_MIXPANEL_TOKEN");
        }
        r mixpanel = mixpanelInstance;
        if (mixpanel != null) {
            r.e people = mixpanel.i;
            if (people != null) {
                g.e(data, "$this$toMap");
                int size = data.size();
                Map jsonMap;
                // Zero, one and several entries each take their own path to the map that gets
                // sent.
                if (size == 0) {
                    jsonMap = y.m.g.f_3;
                } else if (size != 1) {
                    jsonMap = y.m.c.z(data);
                } else {
                    jsonMap = q.e.a.a.h0(data);
                }
                // Properties are sent only while m() returns false.
                if (!mixpanel.m()) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonMap);
                        people.g(jsonObj);
                    } catch (NullPointerException e) {
                        f.j("MixpanelAPI.API", "Can't have null keys in the properties of setMap!");
                    }
                }
            }
        }
    }

    /**
     * The e-mail fills first name, username and both e-mail keys, and last name is always empty.
     * Failures are printed, not thrown.
     */
    public static final void identifyUser(final User user) {
        g.e(user, "user");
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

    /**
     * The name is lowercased before tracking. Any exception below is printed and swallowed, so
     * callers never receive one.
     */
    public static final void trackEvent(String eventName, Map<String, Object> eventData) {
        g.e(eventName, "eventName");
        g.e(eventData, "eventData");
        try {
            String trackingName = y.v.f.q(eventName.toLowerCase(), " ", "_", false, 4);
            AppState.UserRepository userRepository = AppState.z;
            // Identify the signed-in user before tracking, when the user has an id.
            if (!(AppState.currentUser == null || g.a(AppState.currentUser, null) || AppState.currentUser.get_id() == null)) {
                r rVar = mixpanelInstance;
                // Identification is skipped while mixpanelInstance is null, and in this class only
                // setUserProperties creates it.
                if (rVar != null) {
                    g.c(rVar);
                    User user = AppState.currentUser;
                    g.c(user);
                    rVar.n(user.get_id(), true);
                    r rVar2 = mixpanelInstance;
                    g.c(rVar2);
                    r.d mixpanelIdentity = rVar2.i;
                    User user2 = AppState.currentUser;
                    g.c(user2);
                    mixpanelIdentity.a(user2.get_id());
                }
            }
            Bundle bundle = new Bundle();
            JSONObject jsonProperties = new JSONObject();
            // Values become strings through String.valueOf, so 3 is sent as "3" and null as
            // "null".
            for (Map.Entry<String, Object> entry : eventData.entrySet()) {
                jsonProperties.put(entry.getKey(), String.valueOf(entry.getValue()));
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            r mixpanel = mixpanelInstance;
            if (mixpanel != null) {
                g.c(mixpanel);
                if (!mixpanel.m()) {
                    mixpanel.s(trackingName, jsonProperties, false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
