/*
 * Stand-in for the VolleyPlus library's RequestQueue: each added request is sent over
 * HttpURLConnection on a worker thread, and its result or error is delivered on the main Looper.
 * A UrlRewriter, given by whoever builds the queue, may change each URL before it is sent.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    public interface UrlRewriter {
        String rewriteUrl(String originalUrl);
    }

    private final UrlRewriter urlRewriter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "volley-network");
            thread.setDaemon(true);
            return thread;
        }
    });

    public RequestQueue(UrlRewriter urlRewriter) {
        this.urlRewriter = urlRewriter;
    }

    /**
     * Unlike Volley, where the queue must be started and requests pass through cache and network
     * dispatchers, each added request runs at once on a pooled daemon thread, with no cache, retry
     * or cancellation.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.parseNetworkResponse(perform(request));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
                        }
                    });
                }
            }
        });
        return request;
    }

    private String perform(Request<?> request) throws Exception {
        URL url = new URL(urlRewriter.rewriteUrl(request.getUrl()));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // These are fixed 10-second timeouts with no retry, unlike Volley's default retry policy
        // of 2.5 seconds with one retry.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        int status = connection.getResponseCode();
        if (status < 200 || status > 299) {
            throw new VolleyError("HTTP " + status + " " + url);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            text.write(buffer, 0, n);
        }
        in.close();
        return text.toString("UTF-8");
    }
}
