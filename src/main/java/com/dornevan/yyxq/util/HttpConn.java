package com.dornevan.yyxq.util;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Blocking requests for screens that do their own threading; call it on a worker thread only.
 * Paths are given with or without a leading slash. Every method returns null when the request
 * fails or the server answers with an error status.
 */
public class HttpConn {

    private static final String HOST = "http://api.mall.example";
    private static final String WEB_HOST = "http://www.shop.example";

    /**
     * A list position kept between the order screens.
     */
    public static int pos;

    /**
     * GET against the API host.
     */
    public StringBuffer getArray(String path) {
        return request(HOST, path, null);
    }

    /**
     * GET against the web host that serves the .ashx handlers.
     */
    public StringBuffer getArray1(String path) {
        return request(WEB_HOST, path, null);
    }

    /**
     * POST of an already url-encoded form body against the API host.
     */
    public StringBuffer postArray(String path, String formBody) {
        return request(HOST, path, formBody);
    }

    private StringBuffer request(String host, String path, String formBody) {
        String url = host + (path.startsWith("/") ? "" : "/") + path;
        try {
            byte[] body = formBody == null ? null : formBody.getBytes("UTF-8");
            HttpURLConnection conn = HttpClient.open(url, "application/x-www-form-urlencoded; charset=UTF-8", body);
            try {
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    return null;
                }
                return new StringBuffer(HttpClient.read(conn));
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
