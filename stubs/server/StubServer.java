// Stands in for the app's REST server (api/server/comments-* hosts on :3000) and its file/page hosts (img, html on :80).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    private final int apiPort = 3000, filePort = 80;
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService pool;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), zhen = new LinkedHashMap<>(), comments = new LinkedHashMap<>();
    private final Set<String> stickies = new HashSet<>(), uploadTokens = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private JsonObject zuser, pages;
    private String versionName = "1.0.0";
    private int seq;
    private long lastTime;

    public StubServer() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                "stubs/server-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        zuser = seed.getAsJsonObject("zuser");
        pages = seed.getAsJsonObject("pages");
        for (JsonElement e : seed.getAsJsonArray("users")) put(users, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("commentszhen")) put(zhen, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) put(comments, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("stickies")) stickies.add(put(comments, e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("files")) files.put(e.getAsString(), placeholder(e.getAsString()));
    }

    /** The version update.json reports; the app is 1.0.0, so a higher one makes it offer an update. */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public StubServer start() throws IOException {
        pool = Executors.newCachedThreadPool();
        for (int port : new int[]{apiPort, filePort}) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), port), 0);
            s.createContext("/", this);
            s.setExecutor(pool);
            s.start();
            servers.add(s);
        }
        return this;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start();
        System.out.println("server stand-in listening on " + InetAddress.getByName("api.example") + " :3000 and :80");
    }

    private String put(Map<String, JsonObject> map, JsonObject o) {
        String id = o.get("id").getAsString();
        seq = Math.max(seq, Integer.parseInt(id));
        map.put(id, o);
        return id;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            if (ex.getLocalAddress().getPort() == apiPort) {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject b = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                q.putAll(form(text.startsWith("{") ? null : text));
                api(ex, method, path.replaceAll("^/+|/+$", "").split("/"), q, b);
            } else {
                files(ex, method, path, body);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String m, String[] p, Map<String, String> q, JsonObject b) throws IOException {
        String r = p[0] + (p.length > 1 ? "/" : ""), id = p.length > 1 ? p[1] : null, uid = auth(b);
        boolean write = !m.equals("GET") && !r.equals("message") && !r.equals("login");
        if (write && uid == null) {
            json(ex, 401, error("authtoken/authid not valid"));
        } else if (m.equals("POST") && r.equals("message")) {
            String phone = q.get("phonenumber");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            JsonObject o = new JsonObject();
            o.addProperty("phonenumber", phone);
            json(ex, 200, o);
        } else if (m.equals("POST") && r.equals("login")) {
            String phone = str(b, "phonenumber"), code = str(b, "code");
            if (code == null || !code.equals(codes.get(phone))) {
                json(ex, 400, error("wrong code"));
                return;
            }
            codes.remove(phone);
            JsonObject user = null;
            for (JsonObject u : users.values()) if (phone.equals(str(u, "phonenumber"))) user = u;
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", String.valueOf(++seq));
                user.addProperty("phonenumber", phone);
                user.addProperty("nickname", "用户" + phone.substring(7));
                user.addProperty("avatar", "");
                user.addProperty("sex", "3");
                user.addProperty("birthday", "");
                user.addProperty("professional", "-1");
                user.addProperty("address", "");
                put(users, user);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, str(user, "id"));
            JsonObject o = user.deepCopy();
            o.addProperty("token", token);
            json(ex, 200, o);
        } else if (m.equals("GET") && r.equals("users/")) {
            found(ex, users.containsKey(id) ? publicUser(users.get(id)) : null);
        } else if (m.equals("PATCH") && r.equals("users")) {
            JsonObject u = users.get(uid);
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("user").entrySet()) {
                u.add(e.getKey(), e.getValue());
            }
            json(ex, 200, u);
        } else if (m.equals("GET") && r.equals("zuser")) {
            json(ex, 200, zuser);
        } else if (m.equals("GET") && r.equals("commentszhen")) {
            List<JsonObject> l = new ArrayList<>(zhen.values());
            json(ex, 200, page(l, q, q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : l.size()));
        } else if (m.equals("GET") && r.equals("commentszhen/")) {
            found(ex, zhen.get(id));
        } else if (m.equals("PATCH") && (r.equals("commentszhen/") || r.equals("comments/"))) {
            JsonObject o = (r.equals("comments/") ? comments : zhen).get(id);
            if (o != null && str(b, "like") != null) like(o, str(b, "like"));
            found(ex, o);
        } else if (m.equals("GET") && r.equals("stickies")) {
            List<JsonObject> l = new ArrayList<>();
            for (String s : stickies) l.add(comments.get(s));
            json(ex, 200, page(l, new HashMap<String, String>(), l.size()));
        } else if (m.equals("GET") && r.equals("comments")) {
            comments(ex, q);
        } else if (m.equals("POST") && r.equals("comments")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(++seq));
            c.addProperty("creater", uid);
            for (String k : new String[]{"datatype", "data", "link", "replyid", "thumbnail", "musiclength"}) {
                c.addProperty(k, str(b, k) == null ? "-1" : str(b, k));
            }
            c.addProperty("likelist", "-1");
            c.addProperty("zhenreply", "-1");
            c.addProperty("zhenlikeyou", "1");
            String now = String.valueOf(now());
            c.addProperty("createtime", now);
            c.addProperty("edittime", now);
            put(comments, c);
            json(ex, 200, view(c));
        } else if (m.equals("DELETE") && r.equals("comments/")) {
            JsonObject c = comments.remove(id);
            stickies.remove(id);
            found(ex, c);
        } else if (r.equals("qiniutoken")) {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "img");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String token = "stub:" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(
                    policy.toString().getBytes(StandardCharsets.UTF_8));
            uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            json(ex, 200, o);
        } else {
            json(ex, 404, error("no such endpoint"));
        }
    }

    /** GET /comments: zhenfilter (pinned ones only in the count), userfilter, likefilter, searchtype 0/1/2 with timelimit, count, score (offset), limit. */
    private void comments(HttpExchange ex, Map<String, String> q) throws IOException {
        String zf = q.get("zhenfilter"), uf = q.get("userfilter"), lf = q.get("likefilter"), st = q.get("searchtype");
        long tl = q.containsKey("timelimit") ? Long.parseLong(q.get("timelimit")) : 0;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            long t = time(c);
            boolean touched = "2".equals(str(c, "zhenlikeyou")) || !"-1".equals(str(c, "zhenreply")) || !"-1".equals(str(c, "likelist"));
            if (zf != null && (!zf.equals(str(c, "replyid")) || stickies.contains(str(c, "id")) && !"1".equals(q.get("count")))
                    || uf != null && !uf.equals(str(c, "creater"))
                    || lf != null && !(lf.equals(str(c, "creater")) && touched)
                    || "1".equals(st) && t <= tl || "2".equals(st) && t >= tl) {
                continue;
            }
            l.add(c);
        }
        if ("1".equals(q.get("count"))) {
            JsonObject o = new JsonObject();
            o.addProperty("count", l.size());
            json(ex, 200, o);
        } else {
            json(ex, 200, page(l, q, q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 10));
        }
    }

    /** Newest first (edittime, else createtime), from offset "score", at most limit items; comments carry their creater as "user". */
    private JsonArray page(List<JsonObject> l, Map<String, String> q, int limit) {
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(time(b), time(a));
            }
        });
        int from = q.containsKey("score") ? Integer.parseInt(q.get("score")) : 0;
        JsonArray a = new JsonArray();
        for (int i = from; i < l.size() && i < from + limit; i++) a.add(view(l.get(i)));
        return a;
    }

    private JsonObject view(JsonObject o) {
        if (!o.has("creater")) return o;
        JsonObject v = o.deepCopy();
        JsonObject u = users.get(str(o, "creater"));
        if (u != null) v.add("user", publicUser(u));
        return v;
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("phonenumber");
        return v;
    }

    private static void like(JsonObject o, String uid) {
        String l = str(o, "likelist");
        if (l == null || l.isEmpty() || "-1".equals(l)) {
            l = uid;
        } else if (!Arrays.asList(l.split(",")).contains(uid)) {
            l += "," + uid;
        }
        o.addProperty("likelist", l);
    }

    private void files(HttpExchange ex, String m, String path, byte[] body) throws IOException {
        String name = URLDecoder.decode(path.substring(1), "UTF-8");
        if (name.equals("update.json")) {
            JsonObject o = new JsonObject();
            o.addProperty("versionName", versionName);
            o.addProperty("downloadUrl", "http://html.vendor.example/xgq-" + versionName + ".apk");
            json(ex, 200, o);
        } else if (m.equals("GET") && pages.has(name)) {
            send(ex, 200, "text/html; charset=utf-8", pages.get(name).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (m.equals("POST") && name.isEmpty()) {
            Map<String, byte[]> f = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            String token = f.containsKey("token") ? new String(f.get("token"), StandardCharsets.UTF_8) : null;
            if (!uploadTokens.contains(token) || !f.containsKey("file")) {
                json(ex, 401, error("bad token or no file"));
                return;
            }
            String key = new String(f.get("key"), StandardCharsets.UTF_8);
            files.put(key, f.get("file"));
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            json(ex, 200, o);
        } else if (m.equals("GET") && files.containsKey(name)) {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, files.get(name));
        } else {
            json(ex, 404, error("no such file"));
        }
    }

    private static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> m = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!bm.find()) return m;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            m.put(n.group(1), v.getBytes(StandardCharsets.ISO_8859_1));
        }
        return m;
    }

    /** A solid square image whose colour comes from the name, standing for seeded image files. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, 120, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, name.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    private String auth(JsonObject b) {
        String token = str(b, "authtoken"), id = str(b, "authid");
        return id != null && id.equals(tokens.get(token)) ? id : null;
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static long time(JsonObject o) {
        return Long.parseLong(str(o, o.has("edittime") ? "edittime" : "createtime"));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void found(HttpExchange ex, JsonObject o) throws IOException {
        json(ex, o == null ? 404 : 200, o == null ? error("not found") : view(o));
    }

    private static void json(HttpExchange ex, int code, JsonElement e) throws IOException {
        send(ex, code, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
