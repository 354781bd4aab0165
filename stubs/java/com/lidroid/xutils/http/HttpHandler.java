/*
 * Runs one GET or POST request described by SendParams on a daemon thread from a shared cached
 * pool, and hands each result to the RequestCallBack on the main thread. execute may be called
 * only once: it appends the query parameters to the URL and queues onStart. request then opens the
 * connection, writes a form-urlencoded or multipart body for POST, and reads a 2xx response as a
 * String decoded with the Content-Type charset (UTF-8 by default). Other status codes and
 * exceptions become an HttpException passed to onFailure. cancel disconnects any open connection,
 * and each callback is dropped if the state is CANCELLED when it runs on the main thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.albevio.artmall.entities.SendParams;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xutils' HttpHandler: one request made with {@link HttpURLConnection} on a worker
 * thread (so the JVM's http.proxyHost/http.proxyPort settings apply). Its callbacks are posted to
 * the main looper; once {@link #cancel()} has been called no further callback is delivered.
 */
public class HttpHandler<T> {

    /** Where the request is: WAITING before execute, LOADING while it runs, then one of the rest. */
    public enum State {
        WAITING, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final String CHARSET = "UTF-8";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });

    private final SendParams sendParams;
    private final RequestCallBack<T> callBack;
    private final int soTimeout;
    private final boolean useCaches;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile State state = State.WAITING;
    private volatile HttpURLConnection connection;

    public HttpHandler(SendParams sendParams, RequestCallBack<T> callBack, int soTimeout, boolean useCaches) {
        this.sendParams = sendParams;
        this.callBack = callBack;
        this.soTimeout = soTimeout;
        this.useCaches = useCaches;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    /** Stops the request; no callback is delivered after this. */
    public synchronized void cancel() {
        state = State.CANCELLED;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** Starts the request; a handler runs only once. */
    public synchronized void execute() {
        if (state != State.WAITING) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed.");
        }
        state = State.LOADING;
        final String url = buildUrl();
        callBack.setRequestUrl(url);
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request(url);
            }
        });
    }

    private String buildUrl() {
        String url = sendParams.getUrl();
        RequestParams params = sendParams.getParams();
        if (params == null || params.getQueryStringParams().isEmpty()) {
            return url;
        }
        String query = encode(params.getQueryStringParams());
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private void request(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            if (isCancelled()) {
                return;
            }
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(soTimeout);
            conn.setUseCaches(useCaches);
            boolean post = sendParams.getMethod() == HttpRequest.HttpMethod.POST;
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                writeBody(conn);
            }
            final int code = conn.getResponseCode();
            final String message = conn.getResponseMessage();
            if (code >= 200 && code < 300) {
                final String body = read(conn.getInputStream(), conn.getContentType());
                post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        state = State.SUCCESS;
                        callBack.onSuccess(new ResponseInfo<T>((T) body));
                    }
                });
            } else {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    err.close();
                }
                fail(new HttpException(code, message), message);
            }
        } catch (Exception e) {
            fail(new HttpException(e.toString(), e), e.toString());
        } finally {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        RequestParams params = sendParams.getParams();
        byte[] body = new byte[0];
        if (params != null && !params.getFileParams().isEmpty()) {
            String boundary = "----xutils" + Long.toHexString(System.nanoTime());
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            body = multipart(params, boundary);
        } else if (params != null) {
            String type = params.getContentType();
            if (!params.getBodyParams().isEmpty()) {
                body = encode(params.getBodyParams()).getBytes(CHARSET);
                if (type == null) {
                    type = "application/x-www-form-urlencoded; charset=" + CHARSET;
                }
            }
            if (type != null) {
                conn.setRequestProperty("Content-Type", type);
            }
        }
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        if (body.length > 0) {
            final long total = body.length;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(total, total, true);
                }
            });
        }
    }

    private static byte[] multipart(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair pair : params.getBodyParams()) {
            String value = pair.getValue() == null ? "" : pair.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                    + "\"\r\nContent-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
            out.write(value.getBytes(CHARSET));
            out.write("\r\n".getBytes(CHARSET));
        }
        for (Map.Entry<String, File> file : params.getFileParams()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(file.getValue());
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        return out.toByteArray();
    }

    private static String encode(List<NameValuePair> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), CHARSET));
                if (pair.getValue() != null) {
                    sb.append('=').append(URLEncoder.encode(pair.getValue(), CHARSET));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String read(InputStream in, String contentType) throws IOException {
        String charset = CHARSET;
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), Charset.forName(charset));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                state = State.FAILURE;
                callBack.onFailure(error, msg);
            }
        });
    }

    /** Runs r on the main thread unless the request has been cancelled by then. */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCancelled()) {
                    r.run();
                }
            }
        });
    }
}
