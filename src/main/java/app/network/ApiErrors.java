/*
 * Turns an error response body into an Exception whose message is the "message" field of the
 * body's JSON. Retrofit callbacks use it when a response is not successful.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public final class ApiErrors {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public static final Exception parseError(Companion companion, ResponseBody body) {
            Exception e;
            try {
                // If the body cannot be read, is not JSON or lacks "message", the caught exception
                // itself is returned, so callers still get an Exception to report.
                return new Exception(new JSONObject(body.string()).get("message").toString());
            } catch (Exception e2) {
                e = e2;
                e.printStackTrace();
                return e;
            }
        }
    }
}
