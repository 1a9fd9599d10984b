/*
 * Posts a form or multipart body to a URL on a shared pool of daemon threads and reports the
 * outcome through the given handler, which may be null. The public post methods only build the
 * body bytes and content type on the calling thread. sendRequest captures the timeout and hands
 * the rest to the pool. There the connection is opened, the body is written, and the response is
 * read as text in the charset the server names. The outcome goes to the handler.
 */
package com.lorvilio.peter.enclosure.network.httpreq.request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends POST requests on a background thread over HttpURLConnection (which follows the JVM's
 * proxy settings) and hands the status and body text to an {@link AsyncHttpResponseHandler}:
 * 2xx goes to onSuccess, an I/O error or any other status to onFailure (with the body, if any).
 */
public class AsyncHttpClient {

    /**
     * Ten seconds, used for both connecting and reading.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    /**
     * Static, so all clients share one pool; a cached pool starts threads on demand and reuses
     * idle ones. Daemon threads don't keep the JVM alive while requests are pending.
     */
    private static final ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AsyncHttpClient");
            t.setDaemon(true);
            return t;
        }
    });

    private int timeout = DEFAULT_TIMEOUT;

    public AsyncHttpClient() {
    }

    /** Connect and read timeout in milliseconds, for the requests posted after this call. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        post(null, url, params, responseHandler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        byte[] body;
        try {
            // Null params post an empty body. Every JVM must support UTF-8, so the AssertionError
            // marks a case that cannot occur.
            body = (params == null ? "" : params.toFormBody()).getBytes("UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        sendRequest(url, body, "application/x-www-form-urlencoded; charset=UTF-8", responseHandler);
    }

    /** contentType may be null: the entity's own multipart type is sent then. */
    public void post(Context context, String url, SimpleMultipartEntity entity, String contentType,
                     AsyncHttpResponseHandler responseHandler) {
        // A null entity posts an empty body, and with a null contentType no Content-Type header is
        // set either.
        byte[] body = new byte[0];
        String type = contentType;
        if (entity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // The entity is written to memory first so its length is known for fixed-length
                // streaming; writing it also appends the closing boundary.
                entity.writeTo(out);
            } catch (IOException e) {
                // A serialisation failure is reported without any connection being made.
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(e, null);
                }
                return;
            }
            body = out.toByteArray();
            if (type == null) {
                type = entity.getContentType();
            }
        }
        sendRequest(url, body, type, responseHandler);
    }

    private void sendRequest(final String url, final byte[] body, final String contentType,
                             final AsyncHttpResponseHandler responseHandler) {
        // Copied now, so a later setTimeout doesn't change a request already queued.
        final int requestTimeout = timeout;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                String content = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(requestTimeout);
                    conn.setReadTimeout(requestTimeout);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    if (contentType != null) {
                        conn.setRequestProperty("Content-Type", contentType);
                    }
                    // Sends a Content-Length header and streams without buffering; the bytes
                    // written must match body.length exactly.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream os = conn.getOutputStream();
                    os.write(body);
                    os.close();
                    int status = conn.getResponseCode();
                    // HttpURLConnection throws from getInputStream on 4xx and 5xx, so those are
                    // read from the error stream, which may be null and then gives null content.
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    content = readBody(in, conn.getContentType());
                    // Only 2xx counts as success; anything else, e.g. 404 with its error page,
                    // becomes a failure whose message carries the status and reason phrase.
                    if (status >= 200 && status < 300) {
                        if (responseHandler != null) {
                            responseHandler.sendSuccessMessage(status, content);
                        }
                    } else if (responseHandler != null) {
                        responseHandler.sendFailureMessage(
                                new IOException("HTTP " + status + " " + conn.getResponseMessage()), content);
                    }
                } catch (IOException e) {
                    if (responseHandler != null) {
                        // content is still null when the error came before the body was read.
                        responseHandler.sendFailureMessage(e, content);
                    }
                } finally {
                    if (conn != null) {
                        // Releases the connection on every path, success or failure.
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null stream. The charset comes from the Content-Type header: with a
     * header of text/html; charset="ISO-8859-1" the part charset="ISO-8859-1" loses its first 8
     * characters and its quotes, leaving ISO-8859-1. A later charset part overrides an earlier
     * one, and with none UTF-8 is used. An unknown name throws UnsupportedEncodingException, an
     * IOException, which takes the failure path.
     */
    private static String readBody(InputStream in, String contentType) throws IOException {
        if (in == null) {
            return null;
        }
        String charset = "UTF-8";
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring(8).replace("\"", "").trim();
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(charset);
        } finally {
            // Closes the stream even when reading or decoding fails.
            in.close();
        }
    }
}
