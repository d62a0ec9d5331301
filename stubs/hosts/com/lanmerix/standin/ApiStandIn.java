/*
 * ApiStandIn: a plain stand-in for the app's web API host (Const.BASE_URL and Const.BASE_IMAGE_URL),
 * for runs and tests. It keeps its state in memory (users, the clock-face catalogue, collections)
 * and computes every answer from it; clock images are solid-colour 135x240 JPEGs it makes itself.
 * JDK only, Java 8 language level.
 *
 * Run:  java [-Dapi.host=127.0.0.1] [-Dapi.port=8080] stubs/hosts/com/lanmerix/standin/ApiStandIn.java
 * Tests: new ApiStandIn("127.0.0.1", 0).start(); ... baseUrl(), imageUrl(), collection(id); stop().
 *
 * API: POST /api/<name> with a flat JSON object of strings, answered 200 with
 * {"status":1|0,"message":"...","data":...}. Calls: login, register, findClock, findRecommendByPhone,
 * getCollectByUserId, addUserCollect, deleteUserCollect, echo (GET query or POST JSON/form).
 * Images: GET /image/c<faceId>_<digit>.jpg. Anything else answers 404.
 */
package com.lanmerix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiStandIn {
    public static final int PAGE_SIZE = 6;
    public static final int IMAGE_WIDTH = 135, IMAGE_HEIGHT = 240;
    private static final String TEXT = "text/plain; charset=UTF-8";
    private static final String[] TITLES = {"Classic", "Neon", "Sunset", "Ocean", "Forest", "Candy",
            "Retro", "Mono", "Lava", "Mint", "Sky", "Berry", "Sand", "Night"};

    private static final class User {
        final int id; final String username, password;
        User(int id, String username, String password) { this.id = id; this.username = username; this.password = password; }
    }

    private static final class Face {
        final int id; final String title; final boolean recommended; final String[] paths = new String[10];
        Face(int id, String title, boolean recommended) { this.id = id; this.title = title; this.recommended = recommended; }
    }

    private final String host;
    private final int port;
    private HttpServer server;
    private ExecutorService pool;

    private final Object lock = new Object();                  // guards users, collections, nextUserId
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<Integer, Set<Integer>> collections = new HashMap<Integer, Set<Integer>>();
    private int nextUserId = 1;
    private final Map<Integer, Face> faces = new LinkedHashMap<Integer, Face>();     // fixed after seeding
    private final Map<String, Integer> imageColors = new HashMap<String, Integer>(); // fixed after seeding
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<String, byte[]>();

    public ApiStandIn(String host, int port) {
        this.host = host;
        this.port = port;
        // 14 faces, odd ids recommended; each face has 10 digit images c<id>_<digit>.jpg.
        for (int id = 1; id <= TITLES.length; id++) {
            Face f = new Face(id, TITLES[id - 1], id % 2 == 1);
            for (int d = 0; d < 10; d++) {
                f.paths[d] = "c" + id + "_" + d + ".jpg";
                float hue = ((d * 36 + id * 11) % 360) / 360f;
                imageColors.put(f.paths[d], Color.HSBtoRGB(hue, 0.8f, 0.6f + 0.1f * (id % 4)) & 0xFFFFFF);
            }
            faces.put(id, f);
        }
        User demo = addUser("demo", "123456");
        collections.get(demo.id).add(2);
        collections.get(demo.id).add(5);
    }

    /** Host and port from the system properties api.host (127.0.0.1) and api.port (8080). */
    public ApiStandIn() {
        this(System.getProperty("api.host", "127.0.0.1"), Integer.getInteger("api.port", 8080));
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn api = new ApiStandIn();
        api.start();
        System.out.println("API stand-in base URL:  " + api.baseUrl());
        System.out.println("API stand-in image URL: " + api.imageUrl());
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);                                  // never keeps a test JVM alive
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** e.g. "http://127.0.0.1:8080/api/" (the bound port when started on port 0). */
    public String baseUrl() { return root() + "/api/"; }

    public String imageUrl() { return root() + "/image/"; }

    /** A copy of the dial ids a user has collected, in the order collected (empty for no such user). */
    public Set<Integer> collection(int userId) {
        synchronized (lock) {
            Set<Integer> c = collections.get(userId);
            return Collections.unmodifiableSet(c == null ? new LinkedHashSet<Integer>() : new LinkedHashSet<Integer>(c));
        }
    }

    private synchronized String root() {
        int p = server != null ? server.getAddress().getPort() : port;
        return "http://" + (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + p;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String note;
        try {
            if (path.startsWith("/image/") && ("GET".equals(method) || "HEAD".equals(method))) {
                byte[] jpg = image(path.substring("/image/".length()));
                note = jpg == null ? "404" : "200 image/jpeg " + jpg.length + " bytes";
                reply(ex, jpg == null ? 404 : 200, jpg == null ? TEXT : "image/jpeg", jpg == null ? bytes("not found") : jpg);
            } else {
                Map<String, String> params = new LinkedHashMap<String, String>();
                String json = path.startsWith("/api/") ? api(path.substring("/api/".length()), ex, params) : null;
                note = (json == null ? "404" : "200 status=" + json.charAt(10)) + " " + jsonObject(params);
                reply(ex, json == null ? 404 : 200, json == null ? TEXT : "application/json; charset=UTF-8", bytes(json == null ? "not found" : json));
            }
        } catch (RuntimeException e) {
            note = "500 " + e;
            reply(ex, 500, TEXT, bytes("error: " + e));
        }
        System.out.println("[api] " + method + " " + ex.getRequestURI() + " -> " + note);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        if (!head) out.write(body);
        out.close();
    }

    /** The reply JSON for /api/<name>, or null when there is no such call. Fills params for the log. */
    private String api(String name, HttpExchange ex, Map<String, String> p) throws IOException {
        boolean post = "POST".equals(ex.getRequestMethod()), echo = "echo".equals(name);
        if (!echo && !name.matches("login|register|findClock|findRecommendByPhone|getCollectByUserId|addUserCollect|deleteUserCollect")) return null;
        if (!echo && !post) return fail("use POST");
        String body = post ? readBody(ex.getRequestBody()).trim() : "";
        boolean json = body.startsWith("{") || String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json");
        try {
            if (echo) parseForm(ex.getRequestURI().getRawQuery(), p);   // echo: query, then a JSON or form body
            if (!body.isEmpty() && (json || !echo)) p.putAll(new JsonReader(body).object());
            else if (echo) parseForm(body, p);
        } catch (IllegalArgumentException e) {
            return fail("bad request body");
        }
        if (echo) return ok(jsonObject(p));
        synchronized (lock) {
            return call(name, p);
        }
    }

    // ---- the calls, computed from the state (caller holds lock) ----

    private String call(String name, Map<String, String> p) {
        User user = users.get(num(p.get("userid")));
        if ("login".equals(name)) {
            for (User u : users.values()) {
                if (u.username.equals(p.get("username")) && u.password.equals(p.get("password"))) return ok(userJson(u));
            }
            return fail("wrong username or password");
        } else if ("register".equals(name)) {
            String n = p.get("username") == null ? "" : p.get("username").trim(), pw = p.get("password");
            if (n.isEmpty()) return fail("username is empty");
            if (pw == null || pw.isEmpty()) return fail("password is empty");
            for (User u : users.values()) if (u.username.equals(n)) return fail("username already taken");
            return ok(userJson(addUser(n, pw)));
        } else if ("findClock".equals(name) || "findRecommendByPhone".equals(name)) {
            boolean all = "findClock".equals(name);
            int page = num(p.get("page"));
            if (page < 1) return fail("bad page");
            if (all && user == null) return fail("unknown user");
            List<Face> list = new ArrayList<Face>();
            for (Face f : faces.values()) if (all || f.recommended) list.add(f);
            StringBuilder b = new StringBuilder("{\"count\":").append(list.size()).append(",\"data\":[");
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
                if (i > (page - 1) * PAGE_SIZE) b.append(',');
                b.append(clockJson(list.get(i), user != null && collections.get(user.id).contains(list.get(i).id)));
            }
            return ok(b.append("]}").toString());
        } else if ("getCollectByUserId".equals(name)) {
            if (user == null) return fail("unknown user");
            StringBuilder b = new StringBuilder("[");
            for (Integer id : collections.get(user.id)) {
                if (b.length() > 1) b.append(',');
                b.append(clockJson(faces.get(id), true));
            }
            return ok(b.append(']').toString());
        } else { // addUserCollect, deleteUserCollect
            if (user == null) return fail("unknown user");
            Face f = faces.get(num(p.get("dialid")));
            if (f == null) return fail("unknown dial");
            boolean add = "addUserCollect".equals(name);
            if (add) collections.get(user.id).add(f.id); else collections.get(user.id).remove(f.id);
            return ok(q(add ? "collected" : "uncollected"));
        }
    }

    private User addUser(String username, String password) {
        synchronized (lock) {
            User u = new User(nextUserId++, username, password);
            users.put(u.id, u);
            collections.put(u.id, new LinkedHashSet<Integer>());
            return u;
        }
    }

    private static String userJson(User u) {
        return "{\"id\":" + u.id + ",\"username\":" + q(u.username) + ",\"password\":" + q(u.password) + "}";
    }

    private static String clockJson(Face f, boolean collected) {
        StringBuilder b = new StringBuilder("{\"id\":").append(f.id).append(",\"title\":").append(q(f.title)).append(",\"paths\":[");
        for (int d = 0; d < f.paths.length; d++) b.append(d > 0 ? "," : "").append(q(f.paths[d]));
        return b.append("],\"iscollect\":").append(collected).append('}').toString();
    }

    private static String ok(String dataJson) { return "{\"status\":1,\"message\":\"ok\",\"data\":" + dataJson + "}"; }

    private static String fail(String message) { return "{\"status\":0,\"message\":" + q(message) + ",\"data\":null}"; }

    // ---- images ----

    private byte[] image(String name) throws IOException {
        byte[] jpg = imageCache.get(name);
        Integer rgb = imageColors.get(name);
        if (jpg != null || rgb == null) return jpg;
        BufferedImage img = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < IMAGE_HEIGHT; y++) for (int x = 0; x < IMAGE_WIDTH; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "jpg", out)) throw new IOException("no JPEG writer");
        byte[] made = imageCache.putIfAbsent(name, out.toByteArray());
        return made != null ? made : imageCache.get(name);
    }

    // ---- tiny JSON and form helpers ----

    private static String jsonObject(Map<String, String> m) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, String> e : m.entrySet()) b.append(b.length() > 1 ? "," : "").append(q(e.getKey())).append(':').append(q(e.getValue()));
        return b.append('}').toString();
    }

    /** A JSON string literal for s (null gives null). */
    static String q(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** Reads one flat JSON object; values are strings, or the text of numbers and booleans; nulls are dropped. */
    static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) { this.s = s; }

        Map<String, String> object() {
            Map<String, String> m = new LinkedHashMap<String, String>();
            expect('{');
            if (peek() == '}') i++;
            else while (true) {
                String k = string();
                expect(':');
                String v = value();
                if (v != null) m.put(k, v);
                char c = next();
                if (c == '}') break;
                if (c != ',') throw bad();
            }
            if (peek() != 0) throw bad();
            return m;
        }

        private char peek() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i < s.length() ? s.charAt(i) : 0;
        }

        private char next() { char c = peek(); if (c == 0) throw bad(); i++; return c; }

        private void expect(char c) { if (next() != c) throw bad(); }

        private String value() {
            if (peek() == '"') return string();
            int start = i;
            while (i < s.length() && "+-.0123456789eEtrufalsn".indexOf(s.charAt(i)) >= 0) i++;
            String lit = s.substring(start, i);
            if ("null".equals(lit)) return null;
            if (lit.matches("true|false|-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) return lit;
            throw bad();
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw bad();
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw bad();
                char e = s.charAt(i++);
                int at = "\"\\/bfnrt".indexOf(e);
                if (at >= 0) b.append("\"\\/\b\f\n\r\t".charAt(at));
                else if (e == 'u' && i + 4 <= s.length()) { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else throw bad();
            }
        }

        private IllegalArgumentException bad() { return new IllegalArgumentException("bad JSON at " + i); }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int num(String s) {
        try { return s == null ? -1 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }
}
