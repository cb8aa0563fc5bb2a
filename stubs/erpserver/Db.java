/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): the in-memory tables, seeded from data.json.
 * The file is read from the system property erpserver.data, from the class path (erpserver/data.json), or from
 * stubs/erpserver/data.json found from the working directory or the classes' location.
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Db {
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, JsonObject> confs = new LinkedHashMap<>();
    File baseDir = new File(".");
    String source;
    private long seq = 1000;

    static Db load() throws IOException {
        Db db = new Db();
        String prop = System.getProperty("erpserver.data");
        if (prop != null) {
            File f = new File(prop);
            db.read(new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8), f.getAbsolutePath());
            db.baseDir = f.getAbsoluteFile().getParentFile();
            return db;
        }
        File f = find();
        if (f != null) {
            db.read(new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8), f.getAbsolutePath());
            db.baseDir = f.getParentFile();
            return db;
        }
        InputStream in = Db.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("data.json not found: set -Derpserver.data=<path to stubs/erpserver/data.json>");
        }
        db.read(new InputStreamReader(in, StandardCharsets.UTF_8), "classpath:erpserver/data.json");
        return db;
    }

    private static File find() {
        List<File> starts = new ArrayList<>();
        starts.add(new File(".").getAbsoluteFile());
        try {
            URL u = Db.class.getProtectionDomain().getCodeSource().getLocation();
            starts.add(new File(u.toURI()).getAbsoluteFile());
        } catch (Exception ignored) {
            // no code source: the working directory alone is searched
        }
        for (File s : starts) {
            for (File d = s; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/erpserver/data.json");
                if (f.isFile()) {
                    return f;
                }
                File g = new File(d, "erpserver/data.json");
                if (g.isFile()) {
                    return g;
                }
            }
        }
        return null;
    }

    private void read(Reader r, String name) throws IOException {
        try (Reader in = r) {
            JsonReader jr = new JsonReader(in);
            jr.setLenient(true);
            JsonObject root = (JsonObject) dates(JsonParser.parseReader(jr));
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    tables.put(e.getKey(), J.list(e.getValue().getAsJsonArray()));
                } else if (e.getValue().isJsonObject()) {
                    confs.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        }
        source = name;
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject o : rows) {
                try {
                    seq = Math.max(seq, Long.parseLong(J.s(o, "id")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not move the counter
                }
            }
        }
        seq = (seq / 1000 + 1) * 1000;
    }

    /**
     * Dates relative to the day the server starts, so promotions and statements stay current: "@N" is today plus N
     * days ("yyyy-MM-dd"), "@N HH:mm:ss" adds the time, "@mN" is the first day of the month N months on.
     */
    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                x.setValue(dates(x.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                if (m.group(1).isEmpty()) {
                    c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2)));
                } else {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.add(Calendar.MONTH, Integer.parseInt(m.group(2)));
                }
                String d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
                return new JsonPrimitive(m.group(3) == null ? d : d + m.group(3));
            }
        }
        return e;
    }

    private static final Pattern REL = Pattern.compile("@(m?)([+-]?\\d+)( \\d\\d:\\d\\d:\\d\\d)?");

    /** A table, created empty when the data has none. */
    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A settings object of the data, empty when absent. */
    JsonObject conf(String name) {
        return confs.computeIfAbsent(name, k -> new JsonObject());
    }

    JsonObject byId(String table, String id) {
        for (JsonObject o : t(table)) {
            if (J.s(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The value of one column of the row with that id, or "". */
    String name(String table, String id) {
        return J.s(byId(table, id), "name");
    }

    String newId() {
        return String.valueOf(++seq);
    }

    /** Adds a row, giving it a new id when it has none. */
    JsonObject insert(String table, JsonObject row) {
        if (J.s(row, "id").isEmpty()) {
            row.addProperty("id", newId());
        }
        t(table).add(row);
        return row;
    }

    List<JsonObject> where(String table, java.util.function.Predicate<JsonObject> p) {
        return J.where(t(table), p);
    }

    JsonObject first(String table, java.util.function.Predicate<JsonObject> p) {
        for (JsonObject o : t(table)) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }
}
