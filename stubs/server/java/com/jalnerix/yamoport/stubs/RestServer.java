/*
 * A STAND-IN for the shop's REST server (the server behind the app's utils/Api.java), which is not
 * served here. It is a small working replacement for trying the app on this machine: it keeps
 * members, sessions, SMS/e-mail codes (written to its log instead of being sent), an invented
 * catalogue read from stubs/server/catalog.json, and each member's trolley, orders, view history
 * and system messages, all in memory. It answers on 127.0.0.1 at the port of the System
 * property "yamoport.server" (the app's base URL, default http://127.0.0.1:8086/), so one setting
 * points the app and the stand-in at one place.
 *
 * Use: start() (idempotent) in-process, or main. A request
 * is identified by the session headers "token" and "key" that the app's OkHttp3Helper sends (the
 * token and key given at log-in). Answers are JSON: {ret, code, msg, message, result}, with ret =
 * code = 1 for success, 401 (the app's Config.code) when the call needs a signed-in member and has
 * none, and 0 for a refused request. Images: /img/NAME.png is a small generated PNG; uploads are
 * kept and served under /upload/. The H5 pages the app shows (/mobile/...) get a minimal HTML page.
 */
package com.jalnerix.yamoport.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class RestServer {
    /** The app's Config.resultCode. */
    static final int OK = 1;
    /** The app's Config.code: the call needs a signed-in member. */
    static final int NEED_LOGIN = 401;
    /** A refused request (wrong code, unknown account, ...). */
    static final int FAIL = 0;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DEFAULT_BASE = "http://127.0.0.1:8086/";

    /** A route: returns a Map/List to send as JSON, or a {@link Raw} answer. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    private static final class Entry {
        final boolean auth;
        final Route route;

        Entry(boolean auth, Route route) {
            this.auth = auth;
            this.route = route;
        }
    }

    /** "GET app/x" → entry */
    private static final Map<String, Entry> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();
    private static HttpServer server;

    private RestServer() {
    }

    // ------------------------------------------------------------------ start

    /** Starts the stand-in if it is not running (idempotent). */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        routes();
        Members.seed();
        int port = port();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            s.createContext("/", RestServer::exchange);
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "rest-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            log("REST stand-in listening on " + baseUrl());
        } catch (BindException e) {
            throw new IllegalStateException("[stub] port " + port + " is taken (set -Dyamoport.server=http://127.0.0.1:PORT/)", e);
        } catch (IOException e) {
            throw new IllegalStateException("[stub] cannot start the REST stand-in: " + e, e);
        }
    }

    /** The base URL from the setting, with a trailing slash (the app's Config.BASE_URL). */
    public static String baseUrl() {
        String b = System.getProperty("yamoport.server", DEFAULT_BASE);
        return b.endsWith("/") ? b : b + "/";
    }

    /** The port of the setting's URL. */
    public static int port() {
        URI u = URI.create(baseUrl());
        return u.getPort() > 0 ? u.getPort() : 80;
    }

    /**
     * The SMS or e-mail code last sent to an account ("+86-13800000000" or "name@example.com"), or
     * null if none is pending (a code is spent once used).
     */
    public static String lastCode(String account) {
        return Codes.last(account);
    }

    /** Runs the stand-in and the IM stand-in (ImServer) until killed. */
    public static void main(String[] args) throws Exception {
        start();
        ImServer.start();
        log("demo member: buyer@example.com or +86-13800000001, password buyer123;"
                + " makers: their e-mail or phone (data file), password supplier123");
        Thread.currentThread().join();
    }

    static void log(String line) {
        if (!"false".equals(System.getProperty("yamoport.server.log"))) {
            System.out.println("[stub] " + line);
            System.out.flush();
        }
    }

    // ------------------------------------------------------------------ routing

    static void get(String path, boolean auth, Route route) {
        ROUTES.put("GET " + path, new Entry(auth, route));
    }

    static void post(String path, boolean auth, Route route) {
        ROUTES.put("POST " + path, new Entry(auth, route));
    }

    private static void routes() {
        AccountRoutes.register();
        ShopRoutes.register();
    }

    private static void exchange(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Object answer = dispatch(r);
            Raw raw = answer instanceof Raw ? (Raw) answer : Raw.json(answer);
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
            if (!r.path.startsWith("img/")) {
                log(r.method + " /" + r.path + (r.member != null ? " (member " + r.member.getId() + ")" : "") + " -> " + raw.status
                        + (answer instanceof Map ? " code " + ((Map<?, ?>) answer).get("code") : ""));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = GSON.toJson(fail("server error: " + t)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static Object dispatch(Req r) throws Exception {
        if (r.path.startsWith("img/")) {
            return Raw.png(image(r.path));
        }
        if (r.path.startsWith("upload/")) {
            byte[] b = UPLOADS.get(r.path.substring("upload/".length()));
            return b == null ? notFound(r) : Raw.png(b);
        }
        if (r.path.startsWith("mobile/")) {
            return Pages.page(r);
        }
        Entry e = ROUTES.get(r.method + " " + r.path);
        if (e == null) {
            return notFound(r);
        }
        if (e.auth && r.member == null) {
            return needLogin();
        }
        return e.route.handle(r);
    }

    private static Raw notFound(Req r) {
        Map<String, Object> m = fail("no such endpoint: /" + r.path);
        m.put("code", 404);
        return new Raw(404, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ answers

    static Map<String, Object> ok(Object result) {
        return ok("success", result);
    }

    static Map<String, Object> ok(String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", OK);
        m.put("code", OK);
        m.put("msg", msg);
        m.put("message", msg);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", FAIL);
        m.put("code", FAIL);
        m.put("msg", msg);
        m.put("message", msg);
        return m;
    }

    static Map<String, Object> needLogin() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", NEED_LOGIN);
        m.put("code", NEED_LOGIN);
        m.put("msg", "please log in");
        m.put("message", "please log in");
        return m;
    }

    /** A page of a list: {items} (start is a row offset). */
    static Map<String, Object> page(List<?> all, int start, int limit) {
        int from = Math.min(start, all.size());
        int to = Math.min(all.size(), from + limit);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", new ArrayList<>(all.subList(from, to)));
        return m;
    }

    /** A successful page of a list; an empty page says "nothing found" (first page) or "no more data". */
    static Map<String, Object> okPage(List<?> all, int start, int limit) {
        Map<String, Object> p = page(all, start, limit);
        boolean empty = ((List<?>) p.get("items")).isEmpty();
        return ok(!empty ? "success" : start <= 0 ? "nothing found" : "no more data", p);
    }

    /** An ordered map from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** A whole URL on this stand-in for a path ("upload/x.png" → "http://127.0.0.1:8086/upload/x.png"). */
    static String url(String path) {
        return baseUrl() + path;
    }

    /** Keeps an uploaded image (the app names every upload test.png) and returns its path ("upload/NAME.png"). */
    static String store(byte[] data) {
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ".png";
        UPLOADS.put(name, data);
        return "upload/" + name;
    }

    /** A raw answer (an image, a page, an error with its own status). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw json(Object o) {
            return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Raw png(byte[] b) {
            return new Raw(200, "image/png", b);
        }

        static Raw html(String s) {
            return new Raw(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ requests

    /** One request: its query, form (url-encoded) and files (multipart), and its member. */
    static final class Req {
        final String method;
        /** The path without its leading slash, e.g. "app/member/info". */
        final String path;
        final Map<String, String> query;
        final Map<String, String> form = new LinkedHashMap<>();
        /** Multipart file parts: name → bytes. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final String token;
        final Members.Member member;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath().substring(1);
            query = parse(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            String lct = contentType.toLowerCase(Locale.ROOT);
            if (lct.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            } else if (lct.startsWith("multipart/")) {
                multipart();
            }
            token = header(ex, "token");
            member = Members.bySession(token, header(ex, "key"));
        }

        private static String header(HttpExchange ex, String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        /** A query or form value, or null. */
        String p(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        /** A value trimmed, "" if absent. */
        String s(String name) {
            String v = p(name);
            return v == null ? "" : v.trim();
        }

        int i(String name) {
            return Integer.parseInt(s(name));
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private void multipart() {
            byte[] boundary = ("--" + group(contentType, "boundary=\"?([^\";]+)\"?")).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (true) {
                int start = pos + boundary.length;
                if (body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(body, boundary, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                byte[] data = new byte[next - 2 - dataStart]; // CRLF before the boundary
                System.arraycopy(body, dataStart, data, 0, data.length);
                files.put(group(head, "(?i)\\bname=\"([^\"]*)\""), data);
                pos = next;
            }
        }
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parse(String raw) {
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ images

    /** Colours the placeholder images are drawn in, picked by the image's name. */
    private static final int[] PALETTE = {0xE57373, 0xF06292, 0xBA68C8, 0x7986CB, 0x4FC3F7, 0x4DB6AC,
            0x81C784, 0xDCE775, 0xFFD54F, 0xFFB74D, 0xA1887F, 0x90A4AE};

    /** A small PNG in a colour picked by the name, with a lighter band across it. */
    private static byte[] image(String path) {
        return IMAGES.computeIfAbsent(path, p -> png(96, 96, PALETTE[Math.floorMod(p.hashCode(), PALETTE.length)]));
    }

    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int light = ((((rgb >> 16) & 255) + 255) / 2 << 16) | ((((rgb >> 8) & 255) + 255) / 2 << 8) | (((rgb & 255) + 255) / 2);
            for (int y = 0; y < height; y++) {
                raw.write(0);
                int colour = (y > height / 3 && y < 2 * height / 3) ? light : rgb;
                for (int x = 0; x < width; x++) {
                    raw.write((colour >> 16) & 255);
                    raw.write((colour >> 8) & 255);
                    raw.write(colour & 255);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                compressed.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, width);
            int32(ihdr, height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write((v >>> 16) & 255);
        out.write((v >>> 8) & 255);
        out.write(v & 255);
    }
}
