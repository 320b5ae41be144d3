// Replaces xUtils 2 for this project: HTTP requests over HttpURLConnection on a background thread, with the
// RequestCallBack called on the main thread. POST sends the RequestParams form-encoded (multipart when a File
// was added); GET appends them to the query. No response cache is kept: every call reaches the server.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils2-http");
            t.setDaemon(true);
            return t;
        }
    });

    private volatile int connectTimeout;
    private volatile int readTimeout;
    private final Client client = new Client();

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        connectTimeout = connTimeout;
        readTimeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        readTimeout = timeout;
        return this;
    }

    /** Accepted for the callers; this replacement caches nothing. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMs) {
        return this;
    }

    /**
     * This returns the small Client below, not the Apache HttpClient that xUtils 2 returns.
     */
    public Client getHttpClient() {
        return client;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Nothing is returned, while xUtils 2 returns an HttpHandler that can cancel the request; only
     * onSuccess or onFailure is called, never the onStart that xUtils 2 calls first.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                HttpException error = null;
                try {
                    result = execute(method, url, params);
                } catch (HttpException e) {
                    error = e;
                } catch (Exception e) {
                    error = new HttpException(e);
                }
                final String body = result;
                final HttpException failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) return;
                        if (failure == null) callBack.onSuccess(new ResponseInfo<String>(body));
                        else callBack.onFailure(failure, failure.getMessage());
                    }
                });
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        String target = url;
        boolean post = method == HttpRequest.HttpMethod.POST;
        if (!post && params != null) {
            String query = params.formEncoded();
            if (query.length() > 0) target += (target.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(target)).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                RequestParams p = params != null ? params : new RequestParams();
                conn.setRequestProperty("Content-Type", p.contentType());
                OutputStream out = conn.getOutputStream();
                try {
                    p.writeBody(out);
                } finally {
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                String reason = conn.getResponseMessage();
                InputStream err = conn.getErrorStream();
                if (err != null) err.close();
                throw new HttpException(status, reason != null ? reason : "HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            try {
                return new String(readAll(in), charsetOf(conn.getContentType()));
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** Percent-encodes (UTF-8) the characters a URL cannot carry as they are: spaces, controls, non-ASCII. */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder(url.length());
        for (byte b : url.trim().getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) sb.append(String.format("%%%02X", c));
            else sb.append((char) c);
        }
        return sb.toString();
    }

    /** What getHttpClient() gives: only getParams().setParameter, as VehicleManageActivity uses it. */
    public final class Client {
        private final Params params = new Params();

        public Params getParams() {
            return params;
        }
    }

    /** Connection parameters; the two timeout names of HttpConnectionParams set this HttpUtils's timeouts. */
    public final class Params {
        /**
         * Other names and non-number values are dropped, unlike Apache HttpParams, which stores
         * every parameter.
         */
        public Params setParameter(String name, Object value) {
            if (value instanceof Number) {
                if ("http.connection.timeout".equals(name)) connectTimeout = ((Number) value).intValue();
                else if ("http.socket.timeout".equals(name)) readTimeout = ((Number) value).intValue();
            }
            return this;
        }
    }
}
