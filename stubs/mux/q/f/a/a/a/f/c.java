/*
 * Stand-in for Mux Data's CustomerPlayerData (com.mux:stats.muxcore), under the obfuscated name the
 * app calls: no registry serves Mux Data. It keeps the key/value pairs it is given (ake =
 * environment key, uusid = viewer user id, pnm = player name, pve = player version).
 */
package q.f.a.a.a.f;

import java.util.LinkedHashMap;
import java.util.Map;

public class c {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void b(String key, String value) {
        this.values.put(key, value);
    }
}
