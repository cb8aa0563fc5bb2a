/*
 * Stand-in for the maker's ERP server, which can't be had. A small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver and Gson): its data lives in memory, seeded from data.json beside this file, and each
 * path the app calls is a handler that reads the form parameters, reads or writes the tables and answers in the
 * JSON shape the app's bean for that call parses. Start: java -cp <classes>:gson.jar erpserver.ErpServer [port]
 */
package erpserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ErpServer {

    /** One path's handler: answers a JsonElement (sent as JSON), a byte[] or a String. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by Req.op() when the tokenId names no logged-in operator. */
    static class NoLogin extends RuntimeException {
        NoLogin() {
            super("登录超时,请重新登录");
        }
    }

    /** A logged-in operator. */
    static class Session {
        final String token;
        final JsonObject op;
        final JsonObject account;

        Session(String token, JsonObject op, JsonObject account) {
            this.token = token;
            this.op = op;
            this.account = account;
        }
    }

    /** An uploaded file part. */
    static class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One request: parameters from the query string and the body (form, multipart or JSON). */
    public static class Req {
        final ErpServer srv;
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> uploads = new LinkedHashMap<>();
        JsonElement json;
        /** "http://host:port" as the app reached this server. */
        String base = "";

        Req(ErpServer srv, String path) {
            this.srv = srv;
            this.path = path;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String str(String k, String def) {
            String v = str(k);
            return v.isEmpty() ? def : v;
        }

        boolean has(String k) {
            return !str(k).isEmpty();
        }

        int num(String k, int def) {
            try {
                return has(k) ? (int) Double.parseDouble(str(k)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dec(String k, double def) {
            try {
                return has(k) ? Double.parseDouble(str(k)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Session session() {
            Session s = srv.sessions.get(str("tokenId"));
            if (s == null) {
                throw new NoLogin();
            }
            return s;
        }

        /** The logged-in operator of this request. */
        JsonObject op() {
            return session().op;
        }

        Db db() {
            return srv.db;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Db db;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Files the app uploaded, served back by their path. */
    final Map<String, Upload> files = new ConcurrentHashMap<>();

    private ErpServer(int port, Db db) throws IOException {
        this.db = db;
        new LoginApi().register(this);
        new HomeApi().register(this);
        new MallApi().register(this);
        new OrderApi().register(this);
        new QueryApi().register(this);
        new SupportApi().register(this);
        new WorkApi().register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "erpserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ErpServer start(int port) throws IOException {
        return new ErpServer(port, Db.load());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ErpServer s = start(port);
        System.out.println("ERP server stand-in on http://127.0.0.1:" + s.port() + " (data: " + s.db.source + ")");
    }

    /** For tests: changes one value of a settings section of the data (for example "server", "version", "2.0"). */
    public void set(String section, String key, String value) {
        synchronized (db) {
            db.conf(section).addProperty(key, value);
        }
    }

    /** For tests: one table of the data as JSON text (for example "coordinates" or "browseRecords"). */
    public String table(String name) {
        synchronized (db) {
            return GSON.toJson(J.el(db.t(name)));
        }
    }

    /** For tests: puts one table back as the data file seeds it (for example "operators"). */
    public void reset(String name) throws IOException {
        List<JsonObject> seed = Db.load().t(name);
        synchronized (db) {
            db.tables.put(name, seed);
        }
    }

    void route(String action, String method, Handler h) {
        routes.put(action + "?method=" + method, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            // Image paths from the server come back with "&tokenId=..." appended to the path itself.
            int amp = rawPath.indexOf('&');
            if (amp >= 0) {
                query = rawPath.substring(amp + 1) + (query == null ? "" : "&" + query);
                rawPath = rawPath.substring(0, amp);
            }
            String path = URLDecoder.decode(rawPath, "UTF-8");
            Req r = new Req(this, path);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            parseForm(r, query);
            readBody(ex, r);
            Object out;
            int code = 200;
            if (path.endsWith(".do")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Handler h = routes.get(name + "?method=" + r.str("method"));
                if (h == null) {
                    code = 404;
                    out = J.fail("未知的请求: " + name + "?method=" + r.str("method"));
                } else {
                    try {
                        synchronized (db) {
                            out = h.handle(r);
                        }
                    } catch (NoLogin e) {
                        out = J.o("state", 0, "message", e.getMessage(), "result", J.arr());
                    }
                }
            } else {
                out = staticFile(path);
                if (out == null) {
                    code = 404;
                    out = J.fail("文件不存在: " + path);
                }
            }
            byte[] body;
            String type;
            if (out instanceof byte[]) {
                body = (byte[]) out;
                type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                body = (out instanceof String ? (String) out : GSON.toJson((JsonElement) out)).getBytes(StandardCharsets.UTF_8);
                type = !(out instanceof String) ? "application/json;charset=UTF-8"
                        : ((String) out).startsWith("<") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = GSON.toJson(J.fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            r.p.put(k, v);
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
        }
        byte[] b = bo.toByteArray();
        if (b.length == 0) {
            return;
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (ct.startsWith("multipart/")) {
            int bi = ct.indexOf("boundary=");
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").substring(bi + 9).replace("\"", "").split(";")[0];
            parseMultipart(r, b, boundary);
            return;
        }
        String text = new String(b, StandardCharsets.UTF_8);
        String t = text.trim();
        if (ct.contains("json") || t.startsWith("{") || t.startsWith("[")) {
            JsonReader jr = new JsonReader(new StringReader(t));
            jr.setLenient(true);
            r.json = JsonParser.parseReader(jr);
            if (r.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive() && !r.p.containsKey(e.getKey())) {
                        r.p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else {
            parseForm(r, text);
        }
    }

    private static void parseMultipart(Req r, byte[] b, String boundary) {
        String all = new String(b, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf(delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(b, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    r.uploads.put(name, new Upload(file, data));
                } else {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    /** Stores an uploaded file and answers the path it is served under. */
    String keepUpload(Upload u) {
        String name = u.fileName == null || u.fileName.isEmpty() ? "file.jpg" : u.fileName;
        String path = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put("/" + path, u);
        return path;
    }

    /** Uploaded files, the images the data names (plain solid placeholders) and the APK file the data names. */
    private Object staticFile(String path) throws IOException {
        Upload u = files.get(path);
        if (u != null) {
            return u.data;
        }
        String rel = path.startsWith("/") ? path.substring(1) : path;
        synchronized (db) {
            JsonObject images = db.conf("images");
            if (images.has(rel)) {
                String[] spec = images.get(rel).getAsString().split(" ");
                return png(Integer.parseInt(spec[0], 16), Integer.parseInt(spec[1]), Integer.parseInt(spec[2]));
            }
            JsonObject server = db.conf("server");
            if (rel.endsWith(".apk") && server.has("apkFile")) {
                File f = new File(db.baseDir, server.get("apkFile").getAsString());
                if (f.isFile()) {
                    return Files.readAllBytes(f.toPath());
                }
            }
        }
        return null;
    }

    /** A solid-colour PNG. */
    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream o, int v) {
        o.write(v >>> 24);
        o.write(v >>> 16 & 0xff);
        o.write(v >>> 8 & 0xff);
        o.write(v & 0xff);
    }

    /** New session for an operator who logged in. */
    Session login(JsonObject op, JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(token, op, account);
        sessions.put(token, s);
        return s;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }
}
