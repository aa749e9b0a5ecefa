package com.dornevan.yyxq.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Asynchronous HTTP requests. Requests run one after another on a background thread, so their
 * answers reach the CallBacks on the main thread in the order the requests were made. The first
 * parameter of every method is only a tag of the caller (an Activity, a Fragment, a Service or a
 * listener); it is not used as a Context.
 */
public class HttpClient {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final String BOUNDARY = "----yyxqFormBoundary7MA4YWxkTrZu0gW";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private static final Gson gson = new Gson();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * GET; the body is parsed to the CallBack's type.
     */
    public static <T> void get(Object tag, final String url, final CallBack<T> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                exchange(url, null, null, callBack);
            }
        });
    }

    /**
     * GET delivering the body as text.
     */
    public static void getStr(Object tag, String url, CallBack<String> callBack) {
        get(tag, url, callBack);
    }

    /**
     * POST of form fields (x-www-form-urlencoded, UTF-8); params may be null.
     */
    public static <T> void post(Object tag, final String url, Map<String, String> params, final CallBack<T> callBack) {
        final byte[] body;
        try {
            body = formBody(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                exchange(url, "application/x-www-form-urlencoded; charset=UTF-8", body, callBack);
            }
        });
    }

    /**
     * POST of form fields delivering the body as text.
     */
    public static void postStr(Object tag, String url, Map<String, String> params, CallBack<String> callBack) {
        post(tag, url, params, callBack);
    }

    /**
     * multipart/form-data POST of one file in the field fileField.
     */
    public static <T> void postImage(Object tag, final String url, final String fileField, final File file, final CallBack<T> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] body;
                try {
                    body = multipartBody(fileField, file);
                } catch (IOException e) {
                    deliverFailure(callBack, "文件读取失败");
                    return;
                }
                exchange(url, "multipart/form-data; boundary=" + BOUNDARY, body, callBack);
            }
        });
    }

    private static <T> void exchange(String url, String contentType, byte[] body, final CallBack<T> callBack) {
        int code;
        String text;
        try {
            HttpURLConnection conn = open(url, contentType, body);
            try {
                code = conn.getResponseCode();
                text = read(conn);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            deliverFailure(callBack, "网络连接失败");
            return;
        }
        if (code < 200 || code >= 300) {
            deliverFailure(callBack, text.length() > 0 ? text : "HTTP " + code);
            return;
        }
        Type type = resultType(callBack);
        final Object result;
        if (type == String.class) {
            result = text;
        } else if (text.trim().length() == 0) {
            result = null;
        } else {
            try {
                result = gson.fromJson(text, type);
            } catch (RuntimeException e) {
                deliverFailure(callBack, "数据异常");
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                callBack.onSuccess((T) result);
            }
        });
    }

    private static void deliverFailure(final CallBack<?> callBack, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(message);
            }
        });
    }

    /**
     * The type argument of the caller's anonymous CallBack subclass; String when there is none.
     */
    private static Type resultType(CallBack<?> callBack) {
        Type superclass = callBack.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return String.class;
    }

    /**
     * Opens a connection; with a body it is sent as a POST of the given content type.
     */
    static HttpURLConnection open(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        return conn;
    }

    /**
     * The response body (the error body for an error status) decoded with the charset the server
     * names, UTF-8 otherwise; "" when there is none.
     */
    static String read(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return "";
        }
        String charset = "UTF-8";
        String contentType = conn.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.US).startsWith("charset=")) {
                    charset = part.substring(8).replace("\"", "").trim();
                }
            }
        }
        try {
            return new String(readAll(in), charset);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Percent-encodes (as UTF-8) the characters a URL may not carry as they are, such as spaces
     * and Chinese search words, the way the platform's HTTP stack does.
     */
    private static String escape(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(HEX[c >> 4]).append(HEX[c & 15]);
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static String formBody(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] multipartBody(String fileField, File file) throws IOException {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        if (mime == null) {
            mime = "application/octet-stream";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String head = "--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + mime + "\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            out.write(readAll(in));
        } finally {
            in.close();
        }
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
