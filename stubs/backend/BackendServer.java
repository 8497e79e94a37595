// Stand-in of the app's own HTTP backend (the "index.php/mobile/<ctl>/<act>.html" API behind
// RequestFactory.baseUrl), which is not part of this project: a small loopback HTTP server with an
// in-memory store, back-office data seeded from /backend/seed.json. No persistence, no admin side.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {

    /** One route: answers the whole JSON envelope. */
    interface Route {
        String run(Req q);
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static String base;

    private BackendServer() {
    }

    /**
     * Starts the server once per class loader and points the app's URL settings at it; each call
     * begins again from the seed's data.
     */
    public static synchronized String start() {
        Store.reset();
        if (base == null) {
            try {
                Accounts.register(ROUTES);
                Needs.register(ROUTES);
                Wallet.register(ROUTES);
                Mall.register(ROUTES);
                Info.register(ROUTES);
                final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", BackendServer::handle);
                // Started from a daemon thread, so the server's own thread is a daemon too.
                Thread starter = new Thread(server::start, "backend-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("paigong.baseUrl", base);
        System.setProperty("paigong.imageUrl", base);
        return base;
    }

    /** A test's own call: the WeChat/Alipay order with this number (trade no, prepay id or id) is paid. */
    public static void markPaid(String orderOrTradeNo) {
        synchronized (Store.LOCK) {
            Wallet.markPaid(orderOrTradeNo);
        }
    }

    /** The last SMS code sent to this phone number, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (Store.LOCK) {
            return Store.SMS.get(phone);
        }
    }

    /** A field the backend keeps for the user with this user name or phone (e.g. "pay_password"), or null. */
    public static String userField(String account, String field) {
        synchronized (Store.LOCK) {
            Row u = Store.userByAccount(account);
            return u == null ? null : u.s(field);
        }
    }

    /** The back office sends the user with this user name or phone an unread message. */
    public static void message(String account, String title, String text) {
        synchronized (Store.LOCK) {
            Store.message(Store.userByAccount(account).s("uid"), title, text);
        }
    }

    /** The trade number of the newest WeChat/Alipay order, or null. */
    public static String lastChargeNo() {
        synchronized (Store.LOCK) {
            List<Row> c = Store.t("charges");
            return c.isEmpty() ? null : c.get(c.size() - 1).s("pay_order_no");
        }
    }

    /** The balance of the user with this user name or phone, or null. */
    public static String balance(String account) {
        synchronized (Store.LOCK) {
            Row u = Store.userByAccount(account);
            return u == null ? null : u.s("money");
        }
    }

    // ---- answers ----

    static String answer(int status, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("info", info);
        m.put("data", data);
        return GSON.toJson(m);
    }

    static String ok(String info, Object data) {
        return answer(1, info, data);
    }

    static String ok(Object data) {
        return answer(1, "操作成功", data);
    }

    static String done(String info) {
        return answer(1, info, "");
    }

    static String fail(String info) {
        return answer(0, info, null);
    }

    /** A failure answered as {"status":0,"info":message}. */
    static final class Fail extends RuntimeException {
        Fail(String info) {
            super(info, null, false, false);
        }
    }

    static final class NeedLogin extends RuntimeException {
        NeedLogin() {
            super("请先登录", null, false, false);
        }
    }

    // ---- requests ----

    static final class Req {
        final String route;
        final Map<String, String> params = new HashMap<>();
        String sid;
        String newSid;

        Req(String route) {
            this.route = route;
        }

        boolean has(String k) {
            return params.containsKey(k);
        }

        /** A parameter, trimmed; a missing one is "" (the client drops null values). */
        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        int page() {
            return Math.max(1, (int) Store.num(p("page")));
        }

        Row user() {
            String uid = sid == null ? null : Store.SESSIONS.get(sid);
            return uid == null ? null : Store.user(uid);
        }

        Row me() {
            Row u = user();
            if (u == null) throw new NeedLogin();
            return u;
        }

        String uid() {
            return me().s("uid");
        }

        void login(Row u) {
            if (sid != null) Store.SESSIONS.remove(sid);
            sid = newSid = Store.newSession(u);
        }
    }

    /** Strips "/", "//", "index.php/", ".html" and "mobile/": "need_list/index" is left. */
    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith("index.php/")) p = p.substring("index.php/".length());
        if (p.endsWith(".html")) p = p.substring(0, p.length() - 5);
        if (p.startsWith("mobile/")) p = p.substring("mobile/".length());
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            // the request line as sent: "//static/..." must not be read as a host name
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*$", "");
            String path = normalize(target);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("static/")) {
                out = file(path);
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
            } else {
                Req q = new Req(path);
                String cookies = ex.getRequestHeaders().getFirst("Cookie");
                Matcher m = Pattern.compile("PHPSESSID=([0-9a-f]+)").matcher(cookies == null ? "" : cookies);
                if (m.find()) q.sid = m.group(1);
                synchronized (Store.LOCK) {
                    form(ex.getRequestURI().getRawQuery(), q);
                    String ct = ex.getRequestHeaders().getFirst("Content-Type");
                    if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) multipart(body, ct, q);
                    else form(new String(body, StandardCharsets.UTF_8), q);
                    out = dispatch(q).getBytes(StandardCharsets.UTF_8);
                }
                if (q.newSid != null) ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + q.newSid + "; Path=/");
            }
        } catch (RuntimeException e) {
            out = fail("服务器错误: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String dispatch(Req q) {
        Route r = ROUTES.get(q.route);
        if (r == null) return fail("接口不存在: " + q.route);
        try {
            return r.run(q);
        } catch (NeedLogin e) {
            return answer(404, e.getMessage(), null);
        } catch (Fail e) {
            return fail(e.getMessage());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** application/x-www-form-urlencoded (or a query); a repeated key keeps its last value. */
    private static void form(String s, Req q) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                q.params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw new Fail("参数格式错误");
            }
        }
    }

    /** multipart/form-data: text parts become parameters; a file part is stored and its path is the value. */
    private static void multipart(byte[] b, String contentType, Req q) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name != null) {
                if (fileName == null) q.params.put(name, new String(content, StandardCharsets.UTF_8));
                else if (content.length > 0) q.params.put(name, saveUpload(fileName, content));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- files ----

    /** Keeps an uploaded file; the answer is its server-relative path, served under the same server. */
    static String saveUpload(String fileName, byte[] content) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot >= 0 ? fileName.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "") : "";
        String path = "static/uploads/u/" + (Store.FILES.size() + 1) + "_" + Long.toHexString(Store.RANDOM.nextLong() & 0xffffffL) + ext;
        Store.FILES.put(path, content);
        return path;
    }

    /** An uploaded file, or a solid placeholder picture for the seed's images (file names starting "seed"). */
    private static byte[] file(String path) {
        synchronized (Store.LOCK) {
            byte[] f = Store.FILES.get(path);
            if (f != null) return f;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.startsWith("seed") ? png(0x808080 | (name.hashCode() & 0x7f7f7f)) : null;
    }

    /** A 48x48 PNG of one colour. */
    private static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 48; y++) {
                    z.write(0);
                    for (int x = 0; x < 48; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(48).putInt(48).put((byte) 8).put((byte) 2).array());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The back office publishes an Android release: version code, name, notes, download address, forced or not. */
    public static void publishVersion(String code, String name, String notes, String url, boolean forced) {
        synchronized (Store.LOCK) {
            ((Row) Store.config.get("version")).set("version_android", code).set("version_name_android", name)
                    .set("update_text_android", notes).set("update_url_android", url).set("is_update", forced ? "1" : "0");
        }
    }
}
