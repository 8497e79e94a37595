// Part of the stand-in of the app's own HTTP backend (not part of this project): the in-memory
// store, seeded from the class-path resource /backend/seed.json, and the helpers the routes share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    static final Object LOCK = new Object();
    static final Map<String, List<Row>> TABLES = new HashMap<>();
    static final Map<String, Integer> SEQ = new HashMap<>();
    static Row config = new Row();
    static Row home = new Row();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final Map<String, String> SESSIONS = new HashMap<>();
    static final Map<String, String> SMS = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();

    private Store() {
    }

    /** Forgets everything kept and loads the seed again. */
    static void reset() {
        synchronized (LOCK) {
            TABLES.clear();
            SEQ.clear();
            FILES.clear();
            SESSIONS.clear();
            SMS.clear();
            load();
        }
    }

    static void load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                Object v = convert(e.getValue());
                if (v instanceof Row) {
                    if (e.getKey().equals("config")) config = (Row) v; else home = (Row) v;
                    continue;
                }
                List<Row> rows = t(e.getKey());
                for (Object o : (List<?>) v) rows.add((Row) o);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed /backend/seed.json: " + e, e);
        }
    }

    private static Object convert(JsonElement e) {
        if (e.isJsonObject()) {
            Row r = new Row();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) r.put(x.getKey(), convert(x.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(convert(x));
            return l;
        }
        return e.isJsonNull() ? "" : e.getAsString();
    }

    static List<Row> t(String table) {
        return TABLES.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Adds the row with the next id of its table (ids are decimal strings, after the seed's). */
    static Row add(String table, Row r) {
        int next = SEQ.computeIfAbsent(table, k -> {
            int max = 0;
            for (Row x : t(table)) max = Math.max(max, (int) num(x.s("id")));
            return max;
        }) + 1;
        SEQ.put(table, next);
        Row out = new Row();
        out.put("id", String.valueOf(next));
        out.putAll(r);
        out.put("id", String.valueOf(next));
        t(table).add(out);
        return out;
    }

    static Row get(String table, String id) {
        return find(table, "id", id);
    }

    static Row find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Row r : t(table)) if (value.equals(r.s(key))) return r;
        return null;
    }

    static List<Row> where(String table, Predicate<Row> p) {
        List<Row> out = new ArrayList<>();
        for (Row r : t(table)) if (p.test(r)) out.add(r);
        return out;
    }

    /** Newest first, by numeric id. */
    static List<Row> newest(List<Row> rows) {
        rows.sort(Comparator.comparingDouble((Row r) -> r.d("id")).reversed());
        return rows;
    }

    /** Sorts by one field, numerically when it parses, "desc" or ascending. */
    static void sort(List<Row> rows, String field, String dir) {
        if (field.isEmpty()) return;
        Comparator<Row> c = (a, b) -> {
            String x = a.s(field), y = b.s(field);
            if (isNum(x) && isNum(y)) return Double.compare(num(x), num(y));
            return x.compareTo(y);
        };
        rows.sort("desc".equalsIgnoreCase(dir) ? c.reversed() : c);
    }

    static Row user(String uid) {
        return get("users", uid);
    }

    static Row userByAccount(String account) {
        Row u = find("users", "username", account);
        return u != null ? u : find("users", "tel", account);
    }

    static String newSession(Row user) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) sid.append(String.format("%02x", x));
        SESSIONS.put(sid.toString(), user.s("uid"));
        return sid.toString();
    }

    /** Four digits: the change-mobile screen takes exactly four, the others two to ten. */
    static String code() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    // ---- values ----

    static boolean isNum(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static double num(String s) {
        return s != null && isNum(s) ? Double.parseDouble(s.trim()) : 0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String unix() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static List<String> split(String csv, String sep) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(sep)) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static List<Row> page(List<Row> all, BackendServer.Req q, int size) {
        int n = (int) num(q.p("num"));
        if (n > 0) size = n;
        int from = (q.page() - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- names of seeded trees ----

    static String regionName(String id) {
        Row r = find("regions", "PkId", id);
        return r == null ? "" : r.s("RegionName");
    }

    static String typeName(String table, String id) {
        Row r = get(table, id);
        return r == null ? "" : r.s("type_name");
    }

    /** Adds province_name, city_name and area_name for the row's region ids. */
    static Row regionNames(Row v, String p, String c, String a) {
        return v.set("province_name", regionName(v.s(p))).set("city_name", regionName(v.s(c))).set("area_name", regionName(v.s(a)));
    }

    // ---- balance ----

    /** Moves the user's balance by delta and keeps a money record; returns the record. */
    static Row book(Row user, double delta, String activeType, String sourceType, String needName, String needId) {
        double before = user.d("money"), after = before + delta;
        if (after < -0.001) throw new BackendServer.Fail("余额不足");
        user.set("money", money(after));
        String side = delta >= 0 ? "to" : "from";
        return add("money", Row.of("uid", user.s("uid"), "total", money(Math.abs(delta)), "active_type", activeType,
                "source_type", sourceType, "need_name", needName, "need_id", needId, "remark", "", "update_time", now(),
                "from_balance_before", "", "from_balance_after", "", "to_balance_before", "", "to_balance_after", "",
                side + "_balance_before", money(before), side + "_balance_after", money(after)));
    }

    static void checkPayPassword(Row user, String pwd) {
        if (user.s("pay_password").isEmpty()) throw new BackendServer.Fail("请先设置支付密码");
        if (!user.s("pay_password").equals(pwd)) throw new BackendServer.Fail("支付密码错误");
    }

    /** A message for the user; its text is "keyword,ids...,name" and ends with the message id. */
    static void message(String uid, String title, String text) {
        Row m = add("messages", Row.of("uid", uid, "title", title, "addtime", now(), "status", "0"));
        m.set("info", text + "," + m.s("id"));
    }
}
