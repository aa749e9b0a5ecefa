// Backend stand-in (test code): one request as the route classes see it.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Method, normalised path, path variables, parameters and body of one request. param() looks in
 * the query, the form fields (url-encoded or multipart) and the fields of the "data" field
 * (Base64 of UTF-8 JSON), the later overriding the earlier.
 */
public final class Req {
    public final String method;
    /** The URL path with the host removed and every run of '/' collapsed to one. */
    public final String path;
    /** The raw request body. */
    public final byte[] body;
    final Map<String, String> vars = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private byte[] file;
    private String fileName;

    Req(String method, String path, String query, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
        form(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            multipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.isEmpty() || type.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
        String data = params.get("data");
        if (data != null && !data.isEmpty()) {
            String json = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
            JsonElement tree = new JsonParser().parse(json);
            if (tree.isJsonObject()) {
                for (Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }
    }

    /** A {name} segment of the route's pattern ("*" for what a trailing star matched). */
    public String var(String name) {
        return vars.get(name);
    }

    /** A query, form or data field; null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The bytes of the uploaded file of a multipart body; null when there is none. */
    public byte[] file() {
        return file;
    }

    public String fileName() {
        return fileName;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                params.put(decode(pair), "");
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Parts are split on the boundary; a part with a filename is the file, the others fields. */
    private void multipart(String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2; // past the boundary's CRLF
            int next = indexOf(body, mark, start);
            if (next < 0) {
                return;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attribute(head, "name");
                String file = attribute(head, "filename");
                if (file != null) {
                    this.file = content;
                    this.fileName = file;
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
