// A small working replacement of the app's server, which can't be had here (stubs/, README).
// Only the JDK: java stubs/server/TrackerServer.java <port> <user> <password>
//
// The API that ApiClient speaks (JSON over HTTP):
//   POST /api/login/start        -> {"token": t, "url": page to open in the browser}
//   GET  /api/login/poll?token=t -> 202 {"status":"waiting"} | 200 {"status":"ok","cookie":c} | 404 unknown or expired
//   GET  /login?token=t          the browser's sign-in form; POST /login (token, user, password) checks it
//   POST /api/points             a JSON array of points, with the session cookie; 401 without a known one
// Every stored point is printed on standard output, one line each.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackerServer {
    private static final long LOGIN_MILLIS = 10 * 60_000L;
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)");

    private final HttpServer http;
    private final String user;
    private final String password;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /** Sign-in token -> its start time and, once the browser signed in, the session cookie. */
    private final Map<String, Object[]> logins = new ConcurrentHashMap<>();
    /** The stored points, each as the field map it arrived with. */
    public final List<Map<String, String>> points = Collections.synchronizedList(new ArrayList<>());

    public TrackerServer(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/login/start", this::startLogin);
        http.createContext("/api/login/poll", this::pollLogin);
        http.createContext("/login", this::loginPage);
        http.createContext("/api/points", this::storePoints);
    }

    public static void main(String[] args) throws IOException {
        TrackerServer server = new TrackerServer(Integer.parseInt(args[0]), args[1], args[2]);
        server.start();
        System.out.println("Tracker server on http://127.0.0.1:" + server.port());
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    private String newId() { return HexFormat.of().formatHex(random.generateSeed(16)); }

    private void startLogin(HttpExchange ex) throws IOException {
        String token = newId();
        logins.put(token, new Object[] {System.currentTimeMillis(), null});
        String url = "http://127.0.0.1:" + port() + "/login?token=" + token;
        send(ex, 200, "{\"token\":\"" + token + "\",\"url\":\"" + url + "\"}", "application/json");
    }

    private void pollLogin(HttpExchange ex) throws IOException {
        String token = form(ex.getRequestURI().getRawQuery()).get("token");
        Object[] login = token == null ? null : logins.get(token);
        if (login == null || System.currentTimeMillis() - (long) login[0] > LOGIN_MILLIS) {
            if (token != null) logins.remove(token);
            send(ex, 404, "{\"status\":\"expired\"}", "application/json");
        } else if (login[1] == null) {
            send(ex, 202, "{\"status\":\"waiting\"}", "application/json");
        } else {
            logins.remove(token);
            send(ex, 200, "{\"status\":\"ok\",\"cookie\":\"" + login[1] + "\"}", "application/json");
        }
    }

    private void loginPage(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            String token = form(ex.getRequestURI().getRawQuery()).getOrDefault("token", "");
            send(ex, 200, "<html><body><h1>Anmeldung</h1><form method=\"post\" action=\"/login\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + token.replaceAll("\\W", "") + "\">"
                + "<input name=\"user\"><input name=\"password\" type=\"password\">"
                + "<button>Anmelden</button></form></body></html>", "text/html");
            return;
        }
        Map<String, String> fields = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object[] login = logins.get(fields.getOrDefault("token", ""));
        if (login == null) {
            send(ex, 404, "<html><body>Anmeldung abgelaufen</body></html>", "text/html");
        } else if (!user.equals(fields.get("user")) || !password.equals(fields.get("password"))) {
            send(ex, 401, "<html><body>Benutzer oder Passwort falsch</body></html>", "text/html");
        } else {
            String cookie = "session=" + newId();
            sessions.add(cookie);
            login[1] = cookie;
            send(ex, 200, "<html><body>Angemeldet. Zur App zurückkehren.</body></html>", "text/html");
        }
    }

    private void storePoints(HttpExchange ex) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !sessions.contains(cookie.trim())) {
            send(ex, 401, "{\"error\":\"not signed in\"}", "application/json");
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int stored = 0;
        for (String object : body.split("\\}")) {
            Map<String, String> point = new HashMap<>();
            Matcher m = FIELD.matcher(object);
            while (m.find()) point.put(m.group(1), m.group(2).replaceAll("^\"|\"$", ""));
            if (!point.containsKey("latitude") || !point.containsKey("longitude")) continue;
            points.add(point);
            stored++;
            System.out.println("point " + point.get("recordedAt") + " " + point.get("latitude") + "," + point.get("longitude")
                + " alt " + point.get("altitude") + " acc " + point.get("accuracy") + " speed " + point.get("speed")
                + " heading " + point.get("heading") + " battery " + point.get("batteryLevel") + " steps " + point.get("steps")
                + " source " + point.get("source"));
        }
        send(ex, 200, "{\"stored\":" + stored + "}", "application/json");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
