// Backend stand-in (test code): the front that the JVM's proxy settings point at.
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A front socket on a free loopback port: "CONNECT host:443" is tunnelled to an internal
 * HttpsServer, any other (absolute-URI proxy) request is piped to an internal HttpServer. Both
 * servers hand every request to one {@link Backend}. start() points http(s).proxyHost/Port at the
 * front; close() stops everything and clears those settings.
 */
public final class StandIn implements Closeable {
    private static final InetAddress LO = InetAddress.getLoopbackAddress();
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    public final Backend backend = new Backend();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket front;

    private StandIn() throws Exception {
        http = HttpServer.create(new InetSocketAddress(LO, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(LO, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", backend);
            s.setExecutor(pool);
            s.start();
        }
        front = new ServerSocket(0, 50, LO);
        fork(() -> {
            while (true) {
                Socket c = front.accept();
                fork(() -> relay(c));
            }
        });
    }

    public static StandIn start() throws Exception {
        StandIn s = new StandIn();
        String port = String.valueOf(s.front.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return s;
    }

    private void relay(Socket client) throws Exception {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            byte[] head = head(in);
            if (head == null) {
                return;
            }
            boolean connect = new String(head, StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket back = new Socket(LO, (connect ? https : http).getAddress().getPort())) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    back.getOutputStream().write(plain(head));
                }
                fork(() -> {
                    in.transferTo(back.getOutputStream());
                    back.shutdownOutput();
                });
                InputStream answer = back.getInputStream();
                if (!connect) {
                    // the client must not keep this connection for its next request: it ends here
                    byte[] status = head(answer);
                    if (status == null) {
                        return;
                    }
                    c.getOutputStream().write(withClose(new String(status, StandardCharsets.ISO_8859_1)));
                }
                answer.transferTo(c.getOutputStream());
            }
        }
    }

    /** The start line and headers of a message; null when the stream ends first. */
    private static byte[] head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            head.write(b);
        }
        return head.toByteArray();
    }

    /** A message head with "Connection: close" after its start line. */
    private static byte[] withClose(String text) {
        int eol = text.indexOf("\r\n");
        return (text.substring(0, eol) + "\r\nConnection: close" + text.substring(eol)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The head of a plain request as the internal server takes it: in the request line, raw
     * non-ASCII bytes (the app's URLs carry e.g. plate numbers unencoded), spaces and other bytes
     * a URI may not hold are percent-encoded; "Connection: close" makes each request of the
     * client's connection come through here.
     */
    private static byte[] plain(byte[] head) {
        String text = new String(head, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        int from = text.indexOf(' ') + 1;
        int to = text.lastIndexOf(' ', eol);
        StringBuilder out = new StringBuilder(text.substring(0, from));
        for (char ch : text.substring(from, to).toCharArray()) {
            out.append(ch <= ' ' || ch > '~' || "\"<>\\^`{|}".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
        }
        out.append(text.substring(to));
        return withClose(out.toString());
    }

    /** Key material: the PKCS12 file the client trusts (javax.net.ssl.trustStore). */
    private static SSLContext serverTls() throws Exception {
        char[] pw = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream f = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(f, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private interface Task {
        void run() throws Exception;
    }

    private void fork(Task t) {
        pool.execute(() -> {
            try {
                t.run();
            } catch (Exception ignored) {
                // a closed socket ends its relay
            }
        });
    }

    @Override
    public void close() {
        try {
            front.close();
        } catch (Exception ignored) {
            // already closed
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        for (String key : PROXY_KEYS) {
            System.clearProperty(key);
        }
    }
}
