// Backend stand-in (test code): routes every request of the app to the route classes.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Routes on the URL path: the host is ignored, runs of '/' are collapsed, literals match without
 * regard to case, "{name}" matches one segment (also an empty one) and a trailing "*" the rest.
 * Where several patterns match, the one with literals earliest wins. Any path ending in an image
 * suffix answers a placeholder PNG.
 */
public final class Backend implements HttpHandler {
    public final Db db = new Db();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String[]> patterns = new ArrayList<>();
    private final List<String> handles = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long last = System.currentTimeMillis();
    private final byte[] png = placeholder();
    /** The paths that came in plain HTTP, not through the TLS front. */
    public final Set<String> plain = ConcurrentHashMap.newKeySet();

    Backend() {
        HomeRoutes.register(this);
        AccountRoutes.register(this);
        CatalogueRoutes.register(this);
        ProductRoutes.register(this);
        ShopRoutes.register(this);
        ServiceRoutes.register(this);
        MemberRoutes.register(this);
        WalletRoutes.register(this);
    }

    /** A pattern may end in "?Handle=x": then it answers only that Handle, before the path's other routes. */
    void route(String pattern, Route r) {
        int q = pattern.indexOf("?Handle=");
        patterns.add(segments(q < 0 ? pattern : pattern.substring(0, q)));
        handles.add(q < 0 ? null : pattern.substring(q + 8));
        routes.add(r);
    }

    /** Nothing in flight and no request seen in the last millis ms. */
    public boolean quiet(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - last >= millis;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        last = System.currentTimeMillis();
        try {
            answer(ex);
        } finally {
            ex.close();
            last = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();
        if (uri.matches("(?s)[A-Za-z][A-Za-z0-9+.-]*://.*")) { // absolute URI (plain proxy): drop scheme and host
            int slash = uri.indexOf('/', uri.indexOf("://") + 3);
            uri = slash < 0 ? "/" : uri.substring(slash);
        }
        int q = uri.indexOf('?');
        String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/");
        if (!(ex instanceof HttpsExchange)) {
            plain.add(path);
        }
        String method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes();
        String lower = path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            send(ex, 200, "image/png", png);
            return;
        }
        Req req = new Req(method, path, q < 0 ? null : uri.substring(q + 1), ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (Boolean.getBoolean("yyxq.standin.trace")) {
            System.err.println("stand-in: " + method + " " + uri + " " + new String(body, java.nio.charset.StandardCharsets.UTF_8));
        }
        Route route = match(req, path);
        if (route == null && path.length() > 1 && path.endsWith("/")) {
            route = match(req, path.substring(0, path.length() - 1));
        }
        if (route == null) {
            System.err.println("stand-in: no route for " + method + " " + path);
            send(ex, 404, "application/json; charset=utf-8", json(Db.obj("Code", 0, "Msg", "no route for " + method + " " + path)));
            return;
        }
        Object result;
        try {
            synchronized (db) {
                result = route.answer(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(Db.obj("Code", 0, "Msg", String.valueOf(e))));
            return;
        }
        if (result == null) {
            send(ex, 200, "text/plain; charset=utf-8", new byte[0]);
        } else if (result instanceof byte[]) {
            send(ex, 200, "application/octet-stream", (byte[]) result);
        } else if (result instanceof String) {
            send(ex, 200, "text/plain; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", json(result));
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** The best matching route, its variables put into req; null when none matches. */
    private Route match(Req req, String path) {
        String[] have = segments(path);
        int best = -1;
        String bestRank = null;
        for (int i = 0; i < patterns.size(); i++) {
            String rank = rank(patterns.get(i), have);
            if (handles.get(i) != null) {
                rank = handles.get(i).equalsIgnoreCase(req.param("Handle")) ? rank + "0" : null;
            } else if (rank != null) {
                rank += "1";
            }
            if (rank != null && (bestRank == null || rank.compareTo(bestRank) < 0)) {
                best = i;
                bestRank = rank;
            }
        }
        if (best < 0) {
            return null;
        }
        String[] want = patterns.get(best);
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*")) {
                req.vars.put("*", String.join("/", Arrays.copyOfRange(have, i, have.length)));
            } else if (want[i].startsWith("{")) {
                req.vars.put(want[i].substring(1, want[i].length() - 1), Req.decode(have[i]));
            }
        }
        return routes.get(best);
    }

    /** Per segment 0 literal, 1 variable, 2 star; null when the pattern does not match. */
    private static String rank(String[] want, String[] have) {
        StringBuilder rank = new StringBuilder();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*") && i == want.length - 1) {
                return rank.append('2').toString();
            }
            if (i >= have.length) {
                return null;
            }
            if (want[i].startsWith("{")) {
                rank.append('1');
            } else if (want[i].equalsIgnoreCase(have[i])) {
                rank.append('0');
            } else {
                return null;
            }
        }
        return want.length == have.length ? rank.toString() : null;
    }

    private static String[] segments(String path) {
        return (path.startsWith("/") ? path.substring(1) : path).split("/", -1);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small solid square, the answer for every image. */
    private static byte[] placeholder() {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xB0C4DE));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
