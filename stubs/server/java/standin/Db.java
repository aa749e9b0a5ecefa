// Backend stand-in (test code): the in-memory state shared by the route classes of one stand-in.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tables of JSON rows, each loaded on first use from data/&lt;name&gt;.json (a JSON array of
 * objects) when that file exists, else empty, and then kept and changed in memory only. Plus named
 * values a test may set (for example "versionCode"). The seed directory is the system property
 * yyxq.standin.data, else ./stubs/server/data.
 */
public final class Db {
    private static final Gson GSON = new Gson();
    private final Path dir = Paths.get(System.getProperty("yyxq.standin.data", "stubs/server/data"));
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    /** The rows of a table; the list is live and mutable. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, this::load);
    }

    private List<JsonObject> load(String name) {
        List<JsonObject> rows = new ArrayList<>();
        Path file = dir.resolve(name + ".json");
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                for (JsonElement row : new JsonParser().parse(in).getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return rows;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (str(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (str(row, field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** One more than the largest integer in that field of the table (1 for an empty table). */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull()) {
                max = Math.max(max, row.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    /** A fresh GUID in the usual 8-4-4-4-12 form. */
    public String guid() {
        return UUID.randomUUID().toString();
    }

    public synchronized void set(String key, Object value) {
        values.put(key, value);
    }

    /** The value set under key, or dflt when none was set. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, T dflt) {
        return values.containsKey(key) ? (T) values.get(key) : dflt;
    }

    /** A field as text; "" when absent or null. */
    public static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A JSON object of alternating keys and values (values converted by Gson). */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** s, or "" for null. */
    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** A field as a number; 0 when absent or not a number. */
    static double num(JsonObject row, String field) {
        return parse(str(row, field));
    }

    /** Text as a number; 0 when null or not a number. */
    static double parse(String s) {
        try {
            return Double.parseDouble(nz(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Metres from the point to the row's Latitude/Longitude; Double.MAX_VALUE when either is unknown. */
    static double metres(JsonObject row, String lat, String lng) {
        try {
            return metres(Double.parseDouble(lat), Double.parseDouble(lng),
                    Double.parseDouble(str(row, "Latitude")), Double.parseDouble(str(row, "Longitude")));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    /** The path of a site URL without scheme and host ("img/a.png"). */
    static String rel(String url) {
        return url.replaceFirst("^https?://[^/]+/", "");
    }
}
