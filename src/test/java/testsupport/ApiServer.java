/*
 * Runs the local API server as a child Java process and gives tests simple HTTP calls to it. Every
 * public call goes through start() first, which launches the server at most once, guarded by a
 * system property and a ping, and blocks until it answers. request() then performs a single
 * HttpURLConnection exchange and turns any non-2xx status into an IllegalStateException carrying
 * the body. resetServer, signUpUser and the magic-link helpers wrap fixed endpoints, while get and
 * sendJson reach any path. Launching needs the project root, found by walking up from the working
 * directory, and a Gson jar for the server's class path.
 */
package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the API server stand-in (stubs/server/ApiServer.java, standing in for the app's own API
 * server) once per JVM as a subprocess on 127.0.0.1:18080, the port the app's base URLs name, and
 * talks to it over plain HttpURLConnection (tests run in Robolectric's sandbox class loader, so the
 * once-per-JVM flag is a system property). A server already answering on the port is reused.
 */
public final class ApiServer {
    public static final int PORT = 18080;
    /**
     * Every request appends its path here without a leading slash, for example users/signup.
     */
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
    /**
     * Set to true once a server answers and never cleared, so later calls in the JVM skip the
     * ping.
     */
    private static final String STARTED = "testsupport.apiServer.started";

    private ApiServer() {
    }

    /** Starts the stand-in unless it already answers; waits until it does. */
    public static void start() {
        // System properties are one object for the whole JVM, whatever class loader runs this.
        synchronized (System.getProperties()) {
            // Checking the flag first spares a ping on every call after the first. A server that
            // already answers is adopted rather than launched a second time.
            if (System.getProperty(STARTED) != null || answers()) {
                System.setProperty(STARTED, "true");
                return;
            }
            File root = projectRoot();
            File log = new File(root, "target/api-server.log");
            log.getParentFile().mkdirs();
            // Uses the same Java installation as the tests, running the server's source file
            // directly in single-file source mode with the port and seed file as arguments.
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            ProcessBuilder builder = new ProcessBuilder(java, "-cp", gsonJar(), "stubs/server/ApiServer.java",
                    String.valueOf(PORT), "stubs/server/seed.json")
                    .directory(root).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log));
            final Process process;
            try {
                process = builder.start();
            } catch (IOException e) {
                throw new IllegalStateException("Could not start the API server stand-in", e);
            }
            // Stops the child when the test JVM shuts down normally.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms for up to 60 s. A child that has already exited fails at once
            // instead of waiting out the time.
            long end = System.currentTimeMillis() + 60_000;
            while (!answers()) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    process.destroy();
                    throw new IllegalStateException("The API server stand-in did not start; see " + log);
                }
                sleep(100);
            }
            // Set only after the first successful ping and still inside the lock, so a concurrent
            // caller blocks and then finds the flag.
            System.setProperty(STARTED, "true");
        }
    }

    /** Restores the seed state: no users, tokens, codes or play data. */
    public static void resetServer() {
        start();
        request("POST", "_test/reset", null, null, null);
    }

    /** Signs up a new user through users/signup and returns its token. */
    public static String signUpUser(String email) {
        start();
        String body = request("POST", "users/signup", null, "application/x-www-form-urlencoded",
                "email=" + encode(email) + "&pastorAttributes=");
        // Pulls the token out of the JSON without parsing it. For a body of {"token": "abc"} the
        // group is abc, and whitespace around the colon is allowed.
        Matcher matcher = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
        if (!matcher.find()) {
            throw new IllegalStateException("No token in sign-up answer: " + body);
        }
        return matcher.group(1);
    }

    /** Asks users/login for a magic link for the email (the server prints it) and returns it. */
    public static String requestMagicLink(String email) {
        start();
        request("POST", "users/login", null, "application/x-www-form-urlencoded", "email=" + encode(email));
        // Reads the link only after the login call has returned, through the test endpoint that
        // reports the last one issued.
        return lastMagicLink(email);
    }

    /** The last magic link issued for this email; null when none. */
    public static String lastMagicLink(String email) {
        return magicLink("_test/lastMagicLink?email=" + encode(email));
    }

    /** GET of a path relative to the base URL with the accessToken header (may be null); the body. */
    public static String get(String path, String accessToken) {
        start();
        return request("GET", path, accessToken, null, null);
    }

    /** Sends a JSON body (POST or PUT) with the accessToken header (may be null); the body. */
    public static String sendJson(String method, String path, String accessToken, String json) {
        start();
        return request(method, path, accessToken, "application/json; charset=UTF-8", json);
    }

    private static String magicLink(String path) {
        start();
        try {
            // A non-2xx answer becomes null. A connection failure is also raised as
            // IllegalStateException, so it lands here as null too.
            return request("GET", path, null, null, null);
        } catch (IllegalStateException notIssued) {
            return null;
        }
    }

    private static boolean answers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + "_test/ping").openConnection();
            // Short timeouts keep each ping quick inside start()'s 100 ms loop; any IO failure
            // counts as not answering.
            c.setConnectTimeout(500);
            c.setReadTimeout(2000);
            boolean ok = c.getResponseCode() == 200;
            c.disconnect();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    /** Returns the body of a 2xx answer; any other status throws IllegalStateException with the body. */
    private static String request(String method, String path, String accessToken, String contentType, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(10_000);
            c.setRequestMethod(method);
            if (accessToken != null) {
                c.setRequestProperty("accessToken", accessToken);
            }
            if (body != null) {
                // Only requests with a body switch to output mode and set Content-Type.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            // For 4xx and 5xx, HttpURLConnection throws from getInputStream, so the body is read
            // from the error stream. That stream can be null, which leaves text empty.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    // read returns -1 at the end of the stream. It returns 0 only for an empty
                    // buffer, which the 8192-byte chunk never is.
                    for (int n; (n = stream.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            c.disconnect();
            // The status is checked after reading, so the exception message carries the server's
            // text; a 404 reads as the method, path, -> 404 and then the body.
            if (status < 200 || status >= 300) {
                throw new IllegalStateException(method + " " + path + " -> " + status + " " + text);
            }
            return text;
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + path + " failed", e);
        }
    }

    private static String encode(String s) {
        try {
            // UTF-8 is always supported; the catch only satisfies the checked exception.
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before failing, so callers can still see it.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static File projectRoot() {
        // Walks from the working directory toward the file system root. The first directory that
        // holds the server source counts as the root, so tests also work from a subdirectory.
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            if (new File(dir, "stubs/server/ApiServer.java").isFile()) {
                return dir;
            }
        }
        throw new IllegalStateException("stubs/server/ApiServer.java not found above " + System.getProperty("user.dir"));
    }

    /** The Gson jar of the test class path (the server's only library). */
    private static String gsonJar() {
        // Matches class path entries whose file name is gson- followed by a digit and ending in
        // .jar, after either kind of slash.
        Pattern gson = Pattern.compile(".*[/\\\\]gson-[0-9][^/\\\\]*\\.jar");
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (gson.matcher(entry).matches() && new File(entry).isFile()) {
                return entry;
            }
        }
        try {
            // Otherwise uses the jar Gson's class was loaded from. Any failure there, including
            // the class not being found, falls through to the next fallback.
            File jar = new File(Class.forName("com.google.gson.Gson").getProtectionDomain().getCodeSource().getLocation().toURI());
            if (jar.isFile()) {
                return jar.getPath();
            }
        } catch (Exception | LinkageError ignored) {
            // fall through to the local repository
        }
        // The last fallback is a fixed path in the local Maven repository under the user's home.
        File m2 = new File(System.getProperty("user.home"), ".m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar");
        if (m2.isFile()) {
            return m2.getPath();
        }
        throw new IllegalStateException("No gson jar found on the class path");
    }
}
