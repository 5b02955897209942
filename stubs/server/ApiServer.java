// Stand-in for the app's own HTTP API server (the endpoints of UserApi, ContentApi and PlayDataApi in
// src/main/java/app/network2), which cannot be had. A small working server with seed data.
// Run: java -cp <gson jar> stubs/server/ApiServer.java [port, default 18080] [seed file, default stubs/server/seed.json]
// Test hooks: POST /_test/reset (back to the seed), GET /_test/lastMagicLink[?email=..] (text), GET /_test/ping.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    // 1x1 PNG served for every /img/* path
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static String base;
    static Path seedPath;
    // seed content by id (raw, with references by id)
    static Map<String, JsonObject> pastors, media, playlists, dailyPlaylists;
    static JsonObject layouts, seed;
    // state
    static Map<String, JsonObject> users;          // userId -> user
    static Map<String, String> tokens;             // token -> userId
    static Map<String, String> codes;              // userId -> one-time code
    static Map<String, String> lastLinkByEmail;
    static String lastLink;
    static List<JsonObject> playData;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        seedPath = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        base = "http://127.0.0.1:" + port;
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API stand-in listening on " + base + "/ (seed " + seedPath + ")");
    }

    static synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8).replace("{base}", base);
        seed = new JsonParser().parse(text).getAsJsonObject();
        pastors = byId(seed.getAsJsonArray("pastors"));
        media = byId(seed.getAsJsonArray("media"));
        playlists = byId(seed.getAsJsonArray("playlists"));
        dailyPlaylists = byId(seed.getAsJsonArray("dailyPlaylists"));
        layouts = seed.getAsJsonObject("layouts");
        users = new LinkedHashMap<>();
        tokens = new LinkedHashMap<>();
        codes = new LinkedHashMap<>();
        lastLinkByEmail = new LinkedHashMap<>();
        lastLink = null;
        playData = new ArrayList<>();
    }

    static Map<String, JsonObject> byId(JsonArray array) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : array) map.put(e.getAsJsonObject().get("_id").getAsString(), e.getAsJsonObject());
        return map;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    static class Req {
        String method, path;
        Map<String, List<String>> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        String body = "";
        HttpExchange ex;
        String q(String k) { return first(query, k); }
        String f(String k) { return first(form, k); }
        List<String> fl(String k) { return form.getOrDefault(k, new ArrayList<>()); }
        String header(String k) { return ex.getRequestHeaders().getFirst(k); }
    }

    static String first(Map<String, List<String>> m, String k) {
        List<String> v = m.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static void parseParams(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        parseParams(ex.getRequestURI().getRawQuery(), r.query);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            r.body = buf.toString(StandardCharsets.UTF_8);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseParams(r.body, r.form);
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            Object result;
            synchronized (ApiServer.class) { result = route(r); }
            if (result instanceof byte[]) { out = (byte[]) result; contentType = "image/png"; }
            else if (result instanceof String) { out = ((String) result).getBytes(StandardCharsets.UTF_8); contentType = "text/plain; charset=utf-8"; }
            else out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
        } catch (ApiError e) {
            status = e.status;
            out = message(e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = message(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(r.method + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static JsonElement jsonBody(Req r, String missing) {
        JsonElement body;
        try { body = new JsonParser().parse(r.body); } catch (Exception e) { throw new ApiError(400, missing); }
        if (body == null || !body.isJsonObject()) throw new ApiError(400, missing);
        return body;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    static Matcher m;

    static boolean is(Req r, String method, String regex) {
        if (!r.method.equals(method)) return false;
        m = Pattern.compile(regex).matcher(r.path);
        return m.matches();
    }

    static Object route(Req r) throws IOException {
        // test hooks
        if (is(r, "GET", "/_test/ping")) return message("ok");
        if (is(r, "POST", "/_test/reset")) { reset(); return message("reset"); }
        if (is(r, "GET", "/_test/lastMagicLink")) {
            String link = r.q("email") != null ? lastLinkByEmail.get(r.q("email").trim().toLowerCase(Locale.ROOT)) : lastLink;
            if (link == null) throw new ApiError(404, "No magic link issued");
            return link;
        }
        if (is(r, "GET", "/img/.*")) return PNG;
        if (is(r, "GET", "/site/.*")) return "Stand-in web page " + r.path;

        // UserApi
        if (is(r, "POST", "/users/signup")) return signUp(r);
        if (is(r, "POST", "/users/login")) return login(r);
        if (is(r, "POST", "/users/validate")) return validate(r);
        if (is(r, "GET", "/users/sync")) return user(r);
        if (is(r, "PUT", "/users/update")) return updateUser(r);
        if (is(r, "PUT", "/users/updatewatchedmedia")) return watched(r);
        if (is(r, "GET", "/users/daily")) return daily(user(r));
        if (is(r, "GET", "/users/favs")) {
            JsonArray out = new JsonArray();
            for (String id : strings(user(r).getAsJsonArray("favorites"))) if (media.containsKey(id)) out.add(media(id));
            return out;
        }

        // ContentApi
        if (is(r, "GET", "/category")) return seed.getAsJsonArray("categories");
        if (is(r, "GET", "/pastortag")) return seed.getAsJsonArray("pastorTags");
        if (is(r, "GET", "/playlists/detail/([^/]+)")) return playlist(m.group(1));
        if (is(r, "GET", "/layouts/current/3")) return layout("current");
        if (is(r, "GET", "/pastors")) {
            JsonArray out = new JsonArray();
            for (JsonObject p : pastors.values()) out.add(p.deepCopy());
            return out;
        }
        if (is(r, "GET", "/layouts/layoutbyname")) return layout(r.q("layout"));
        if (is(r, "GET", "/pastors/([^/]+)")) return pastor(m.group(1));
        if (is(r, "POST", "/search")) return search(r);
        if (is(r, "GET", "/media/details/([^/]+)")) return media(m.group(1));
        if (is(r, "GET", "/layouts/sermons")) return playlist(seed.get("sermonsLayoutItem").getAsString());
        if (is(r, "GET", "/media/pastor/([^/]+)/sermons")) {
            String pid = m.group(1);
            pastor(pid);
            JsonArray out = new JsonArray();
            for (JsonObject md : media.values())
                if (pid.equals(str(md, "pastorId")) && "sermons".equals(str(md, "mediaType"))) out.add(media(str(md, "_id")));
            return out;
        }
        if (is(r, "GET", "/playlists/pastor/([^/]+)")) {
            String pid = m.group(1);
            pastor(pid);
            JsonArray out = new JsonArray();
            for (JsonObject pl : playlists.values()) if (pid.equals(str(pl, "pastorId"))) out.add(playlist(str(pl, "_id")));
            return out;
        }

        // PlayDataApi (its "accesstoken" header is a placeholder key; any value is accepted)
        if (is(r, "POST", "/playdata/?")) return postPlayData(r);
        if (is(r, "GET", "/playdata/last7daysraw/([^/]+)")) return last7days(m.group(1));
        if (is(r, "GET", "/playdata/last30days/([^/]+)")) return last30days(m.group(1), r.q("goal"));

        throw new ApiError(404, "Not found: " + r.method + " " + r.path);
    }

    // ---------------------------------------------------------------- content

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    static JsonObject pastor(String id) {
        JsonObject p = pastors.get(id);
        if (p == null) throw new ApiError(404, "Pastor not found");
        return p.deepCopy();
    }

    /** A media object with its pastor (and parent media) filled in. */
    static JsonObject media(String id) {
        JsonObject raw = media.get(id);
        if (raw == null) throw new ApiError(404, "Media not found");
        JsonObject md = raw.deepCopy();
        String pid = str(md, "pastorId");
        if (pid != null && pastors.containsKey(pid)) {
            JsonObject p = pastor(pid);
            md.add("pastor", p);
            if (!md.has("pastorName")) md.addProperty("pastorName", str(p, "name"));
        }
        String parent = str(md, "parentMediaId");
        if (parent != null && media.containsKey(parent)) md.add("parentMedia", media(parent));
        return md;
    }

    static JsonArray mediaItems(String ownerId, List<String> ids) {
        JsonArray items = new JsonArray();
        int order = 0;
        for (String mid : ids) {
            JsonObject item = new JsonObject();
            item.addProperty("_id", ownerId + "-" + order);
            item.addProperty("order", order++);
            item.add("media", media(mid));
            items.add(item);
        }
        return items;
    }

    /** A playlist (LayoutItem) with its media items filled in and its duration summed. */
    static JsonObject playlist(String id) {
        JsonObject raw = playlists.get(id);
        if (raw == null) throw new ApiError(404, "Playlist not found");
        return expandItem(raw);
    }

    static JsonObject expandItem(JsonObject raw) {
        JsonObject pl = raw.deepCopy();
        List<String> ids = strings(raw.getAsJsonArray("mediaItems"));
        pl.add("mediaItems", mediaItems(str(pl, "_id"), ids));
        if (!pl.has("duration")) {
            double sum = 0;
            for (String mid : ids) sum += media.get(mid).get("duration").getAsDouble();
            pl.addProperty("duration", sum);
        }
        return pl;
    }

    /** layoutItems in the seed are playlist ids or inline items (algo rows). */
    static JsonObject layout(String name) {
        JsonObject raw = name == null ? null : layouts.getAsJsonObject(name);
        if (raw == null) throw new ApiError(404, "Layout not found");
        JsonObject l = raw.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement e : raw.getAsJsonArray("layoutItems"))
            items.add(e.isJsonPrimitive() ? playlist(e.getAsString()) : expandItem(e.getAsJsonObject()));
        l.add("layoutItems", items);
        return l;
    }

    static JsonArray daily(JsonObject user) {
        Set<String> watched = new HashSet<>(strings(user.getAsJsonArray("watchedMedia")));
        JsonArray out = new JsonArray();
        for (JsonObject raw : dailyPlaylists.values()) {
            // media the user watched go to the end, so each card shows the next unwatched item
            List<String> ids = new ArrayList<>(), seen = new ArrayList<>();
            for (String mid : strings(raw.getAsJsonArray("mediaItems"))) (watched.contains(mid) ? seen : ids).add(mid);
            ids.addAll(seen);
            JsonObject dp = raw.deepCopy();
            dp.add("mediaItems", mediaItems(str(dp, "_id"), ids));
            out.add(dp);
        }
        return out;
    }

    static JsonArray search(Req r) {
        String terms = r.f("terms") == null ? "" : r.f("terms").trim().toLowerCase(Locale.ROOT);
        Double gte = r.f("gte") == null || r.f("gte").isEmpty() ? null : Double.valueOf(r.f("gte"));
        Double lte = r.f("lte") == null || r.f("lte").isEmpty() ? null : Double.valueOf(r.f("lte"));
        Set<String> types = new HashSet<>();
        for (String t : r.fl("mediaTypes[]")) if (!t.isEmpty()) types.add(t.toLowerCase(Locale.ROOT));
        Set<String> names = new HashSet<>();
        for (String n : r.fl("pastorNames[]")) if (!n.isEmpty()) names.add(n.trim().toLowerCase(Locale.ROOT));
        JsonArray out = new JsonArray();
        for (String id : media.keySet()) {
            JsonObject md = media(id);
            if (!types.isEmpty() && !types.contains(str(md, "mediaType"))) continue;
            if (!names.isEmpty() && !names.contains(lower(str(md, "pastorName")))) continue;
            if (!durationFits(md, gte, lte) || !matches(terms, md)) continue;
            out.add(hit("medias", md));
        }
        if (types.isEmpty() || types.contains("playlists")) {
            for (String id : playlists.keySet()) {
                JsonObject pl = playlist(id);
                if (!"playlist".equals(str(pl, "type"))) continue;
                boolean pastorFits = names.isEmpty();
                for (JsonElement item : pl.getAsJsonArray("mediaItems"))
                    if (names.contains(lower(str(item.getAsJsonObject().getAsJsonObject("media"), "pastorName")))) pastorFits = true;
                if (pastorFits && durationFits(pl, gte, lte) && matches(terms, pl)) out.add(hit("playlists", pl));
            }
        }
        return out;
    }

    static String lower(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT); }

    static boolean durationFits(JsonObject o, Double gteMinutes, Double lteMinutes) {
        double minutes = o.has("duration") ? o.get("duration").getAsDouble() / 60.0 : 0;
        return (gteMinutes == null || minutes >= gteMinutes) && (lteMinutes == null || minutes <= lteMinutes);
    }

    /** Every word of the terms appears in the title, description, pastor name, tags or topics. */
    static boolean matches(String terms, JsonObject o) {
        StringBuilder hay = new StringBuilder();
        for (String k : new String[]{"title", "desc", "pastorName", "mediaType"}) hay.append(' ').append(lower(str(o, k)));
        for (String k : new String[]{"tags", "topics"}) for (String s : strings(o.getAsJsonArray(k))) hay.append(' ').append(lower(s));
        for (String word : terms.split("\\s+")) if (!word.isEmpty() && hay.indexOf(word) < 0) return false;
        return true;
    }

    static JsonObject hit(String index, JsonObject source) {
        JsonObject h = new JsonObject();
        h.addProperty("_index", index);
        h.addProperty("_type", "_doc");
        h.addProperty("_id", str(source, "_id"));
        h.add("_source", source);
        return h;
    }

    // ---------------------------------------------------------------- users

    static String newId(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String issueToken(String userId) {
        String token = newId(20);
        tokens.put(token, userId);
        return token;
    }

    static JsonObject tokenResponse(String token, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user", user.deepCopy());
        return o;
    }

    static JsonObject findByEmail(String email) {
        for (JsonObject u : users.values()) if (email.equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    static String email(Req r) {
        String email = r.f("email") == null ? "" : r.f("email").trim().toLowerCase(Locale.ROOT);
        if (email.isEmpty()) throw new ApiError(400, "Email is required");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Email is not valid");
        return email;
    }

    static JsonObject signUp(Req r) {
        String email = email(r);
        if (findByEmail(email) != null) throw new ApiError(400, "An account with this email already exists");
        JsonObject u = new JsonObject();
        String id = newId(12);
        u.addProperty("_id", id);
        u.addProperty("email", email);
        u.addProperty("pastorCode", "");
        JsonArray attributes = new JsonArray();
        String attr = r.f("pastorAttributes");
        if (attr != null) for (String a : attr.split(",")) if (!a.trim().isEmpty()) attributes.add(a.trim());
        u.add("pastorAttributes", attributes);
        JsonArray followed = new JsonArray();
        for (String p : r.fl("pastorsFollowed[]")) if (!p.isEmpty()) followed.add(p);
        u.add("pastorsFollowed", followed);
        u.add("favorites", new JsonArray());
        u.add("topicsFollowed", new JsonArray());
        u.addProperty("primaryPastor", "");
        u.addProperty("dailyGoal", 10);
        u.add("watchedMedia", new JsonArray());
        users.put(id, u);
        return tokenResponse(issueToken(id), u);
    }

    static JsonObject login(Req r) {
        String email = email(r);
        JsonObject u = findByEmail(email);
        if (u == null) throw new ApiError(404, "No account found for this email");
        String id = str(u, "_id");
        String code = newId(4);
        codes.put(id, code);
        lastLink = "faithful://app/?userid=" + id + "&code=" + code;
        lastLinkByEmail.put(email, lastLink);
        System.out.println("MAGIC LINK for " + email + ": " + lastLink);
        JsonObject o = message("Magic link sent to " + email);
        o.addProperty("email", email);
        return o;
    }

    static JsonObject validate(Req r) {
        String id = r.f("userId"), code = r.f("code");
        if (id == null || code == null || !code.equals(codes.get(id)) || !users.containsKey(id))
            throw new ApiError(401, "Invalid or expired code");
        codes.remove(id);
        return tokenResponse(issueToken(id), users.get(id));
    }

    /** The user named by the accessToken header; 401 otherwise. */
    static JsonObject user(Req r) {
        String token = r.header("accessToken");
        String id = token == null ? null : tokens.get(token.trim());
        if (id == null || !users.containsKey(id)) throw new ApiError(401, "Invalid token");
        return users.get(id);
    }

    static JsonObject updateUser(Req r) {
        JsonObject u = user(r);
        JsonElement body = jsonBody(r, "A user object is required");
        // The body is the whole user: a field it leaves out (Gson drops nulls) is cleared.
        for (String key : new ArrayList<>(u.keySet())) {
            if (!key.equals("_id") && !key.equals("email") && !key.equals("watchedMedia") && !body.getAsJsonObject().has(key)) u.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
            if (e.getKey().equals("_id") || e.getKey().equals("watchedMedia") || e.getValue().isJsonNull()) continue;
            if (e.getKey().equals("email") && e.getValue().getAsString().trim().isEmpty()) continue;
            u.add(e.getKey(), e.getValue().deepCopy());
        }
        return u.deepCopy();
    }

    static JsonObject watched(Req r) {
        JsonObject u = user(r);
        String mid = r.q("mediaId");
        if (mid == null || !media.containsKey(mid)) throw new ApiError(404, "Media not found");
        JsonArray w = u.getAsJsonArray("watchedMedia");
        if (!strings(w).contains(mid)) w.add(mid);
        JsonObject o = message("Media marked as watched");
        o.add("watchedMedia", w.deepCopy());
        return o;
    }

    // ---------------------------------------------------------------- play data

    static long parseDate(JsonElement e) {
        if (e == null || e.isJsonNull()) return System.currentTimeMillis();
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        String s = e.getAsString().replace('\u202f', ' ').replace('\u00a0', ' ').trim();
        try { return new Gson().fromJson(new JsonPrimitive(s), Date.class).getTime(); } catch (Exception ignored) { }
        for (String pattern : new String[]{"MMM d, yyyy h:mm:ss a", "MMM d, yyyy, h:mm:ss a", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try { return new SimpleDateFormat(pattern, Locale.US).parse(s).getTime(); } catch (Exception ignored) { }
        }
        return System.currentTimeMillis();
    }

    static JsonObject postPlayData(Req r) {
        JsonElement body = jsonBody(r, "A play data object is required");
        JsonObject pd = body.getAsJsonObject().deepCopy();
        if (str(pd, "userId") == null || str(pd, "userId").isEmpty()) throw new ApiError(400, "userId is required");
        long at = parseDate(pd.get("createdAt"));
        pd.addProperty("createdAt", Instant.ofEpochMilli(at).toString());
        pd.addProperty("_id", newId(12));
        playData.add(pd);
        JsonObject o = message("Play data saved");
        o.add("playData", pd.deepCopy());
        return o;
    }

    static List<JsonObject> playDataSince(String userId, long since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pd : playData)
            if (userId.equals(str(pd, "userId")) && parseDate(pd.get("createdAt")) >= since) out.add(pd);
        return out;
    }

    static JsonArray last7days(String userId) {
        long since = LocalDate.now().minusDays(6).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray out = new JsonArray();
        for (JsonObject pd : playDataSince(userId, since)) out.add(pd.deepCopy());
        return out;
    }

    /** The streak of days (to today) whose seconds played over the last 30 days met the goal. */
    static JsonObject last30days(String userId, String goalText) {
        int goal;
        try { goal = Integer.parseInt(goalText); } catch (Exception e) { goal = 10; }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        long since = today.minusDays(29).atStartOfDay(zone).toInstant().toEpochMilli();
        Map<LocalDate, Long> seconds = new LinkedHashMap<>();
        for (int i = 29; i >= 0; i--) seconds.put(today.minusDays(i), 0L);
        for (JsonObject pd : playDataSince(userId, since)) {
            LocalDate day = Instant.ofEpochMilli(parseDate(pd.get("createdAt"))).atZone(zone).toLocalDate();
            long d = pd.has("duration") ? pd.get("duration").getAsLong() : 0;
            seconds.computeIfPresent(day, (k, v) -> v + d);
        }
        long goalSeconds = goal * 60L;
        // a day not yet met today does not break the streak of the days before it
        int streak = 0;
        LocalDate day = seconds.get(today) >= goalSeconds ? today : today.minusDays(1);
        while (seconds.containsKey(day) && seconds.get(day) >= goalSeconds) { streak++; day = day.minusDays(1); }
        JsonObject o = new JsonObject();
        o.addProperty("streakResult", streak == 1 ? "1 day" : streak + " days");
        return o;
    }
}
