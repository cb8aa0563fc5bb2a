/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): small JSON helpers the handlers share.
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class J {
    private J() {
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), el(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(el(x));
        }
        return a;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = o("state", 1, "message", "操作成功");
        JsonObject more = o(kv);
        for (Map.Entry<String, JsonElement> e : more.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonObject fail(String msg) {
        return o("state", 0, "message", msg);
    }

    static String s(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            String v = s(o, k);
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a(o, k)) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** A shallow copy of a row, with extra key, value pairs set. */
    static JsonObject copy(JsonObject src, Object... kv) {
        JsonObject o = src.deepCopy();
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** True when q is empty or one of the keys' values contains it. */
    static boolean like(JsonObject o, String q, String... keys) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (s(o, k).toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** True when ids (comma list) is empty or holds the row's value. */
    static boolean in(String ids, JsonObject o, String k) {
        List<String> l = ErpServer.split(ids);
        return l.isEmpty() || l.contains(s(o, k));
    }

    static <T> List<T> where(Collection<T> rows, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : rows) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static <T> JsonArray map(Collection<T> rows, Function<T, Object> f) {
        JsonArray a = new JsonArray();
        for (T t : rows) {
            a.add(el(f.apply(t)));
        }
        return a;
    }

    /** Rows per page: pageSize (or rows) when sent, else 10, or every row when no page is asked for. */
    static int pageSize(ErpServer.Req r) {
        if (!r.has("pageNo") && !r.has("page") && !r.has("pageSize") && !r.has("rows")) {
            return Integer.MAX_VALUE / 2;
        }
        return Math.max(1, r.num("pageSize", r.num("rows", 10)));
    }

    /**
     * Puts one page of rows (page r.pageNo, 1-based) under key, with pageNo, totalPage and totalCount.
     */
    static JsonObject page(JsonObject reply, String key, List<JsonObject> rows, ErpServer.Req r) {
        int size = pageSize(r);
        int pageNo = Math.max(1, r.num("pageNo", r.num("page", 1)));
        int total = Math.max(1, (int) ((rows.size() + (long) size - 1) / size));
        JsonArray a = new JsonArray();
        for (long i = (long) (pageNo - 1) * size; i < Math.min(rows.size(), (long) pageNo * size); i++) {
            a.add(rows.get((int) i));
        }
        reply.add(key, a);
        reply.addProperty("pageNo", pageNo);
        reply.addProperty("totalPage", total);
        reply.addProperty("totalCount", rows.size());
        return reply;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Date text "yyyy-MM-dd...", "yyyy-M-d" or "yyyy.MM.dd" as "yyyy-MM-dd" for comparing. */
    static String day(String s) {
        if (s == null) {
            return "";
        }
        String t = s.trim().replace('.', '-').replace('/', '-');
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(t);
        return m.lookingAt() ? String.format(Locale.ROOT, "%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                : t.length() >= 10 ? t.substring(0, 10) : t;
    }

    /** True when the row's date lies within [from, to] (either bound may be empty). */
    static boolean within(JsonObject o, String k, String from, String to) {
        String d = day(s(o, k));
        return (day(from).isEmpty() || d.compareTo(day(from)) >= 0) && (day(to).isEmpty() || d.compareTo(day(to)) <= 0);
    }
}
