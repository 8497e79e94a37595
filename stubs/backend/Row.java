// Part of the stand-in of the app's own HTTP backend (not part of this project): one stored record
// or one JSON object of an answer, values kept as strings, lists or nested rows.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

final class Row extends LinkedHashMap<String, Object> {

    static Row of(Object... kv) {
        Row r = new Row();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    String s(String k) {
        Object v = get(k);
        return v == null ? "" : String.valueOf(v);
    }

    double d(String k) {
        return Store.num(s(k));
    }

    Row set(String k, Object v) {
        put(k, v == null ? "" : v);
        return this;
    }

    /** A new row with just these keys, missing ones as "". */
    Row copy(String... keys) {
        Row r = new Row();
        for (String k : keys) r.put(k, containsKey(k) ? get(k) : "");
        return r;
    }

    /** Copies the request parameters among keys that were sent; the others stay as they are. */
    Row take(BackendServer.Req q, String... keys) {
        for (String k : keys) if (q.has(k)) put(k, q.p(k));
        return this;
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String k) {
        Object v = get(k);
        if (!(v instanceof List)) {
            v = new ArrayList<Object>();
            put(k, v);
        }
        return (List<Object>) v;
    }
}
