/*
 * Stand-in for Mux Data's CustomerVideoData (com.mux:stats.muxcore), under the obfuscated name the
 * app calls: no registry serves Mux Data. It keeps the key/value pairs it is given (vid = video
 * id, vtt = video title, vpd = video producer, vsr = video series).
 */
package q.f.a.a.a.f;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void b(String key, String value) {
        this.values.put(key, value);
    }
}
