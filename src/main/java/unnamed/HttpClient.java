/*
 * Sends HTTP requests on a shared worker pool and hands their outcome back on the UI thread. post
 * writes the params as a JSON body and parses a 200 answer into a JSONObject. Downloader streams a
 * GET answer into a file. Both methods keep a status code, a message and a result in locals, then
 * post exactly one callback to the main looper. The callback is onSuccess when a result exists and
 * onFailure otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the app server: POST with a JSON body, sent on a worker thread; the answer is
 * parsed with fastjson and handed to the callback on the UI thread. {@link #downloader} fetches
 * files.
 */
public final class HttpClient {
    /**
     * A cached pool starts threads as needed and reuses idle ones, so parallel requests never
     * queue behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final Downloader downloader = new Downloader();

    private HttpClient() {
    }

    /**
     * The callback must not be null, since it is always called. Header entries with null values
     * are skipped, while params of any shape go to fastjson to be serialized.
     */
    public static void post(final String url, final Map<String, String> headers, final Map params, final JsonCallback callback) {
        EXECUTOR.execute(() -> {
            JSONObject reply = null;
            // -1 marks a failure that happened before any response code was read, for example a
            // malformed URL or a refused connection.
            int code = -1;
            String message;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (header.getValue() != null) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                }
                // The body must be fully written and the stream closed before getResponseCode,
                // which sends the request and waits for the answer.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                message = conn.getResponseMessage();
                // Only 200 reads the body. Any other code, for example 404, leaves reply null, so
                // onFailure gets that code and the server's response message.
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                        // A body that is not a JSON object throws here. The catch then reports
                        // code 200 with the exception text, because code was already set.
                        reply = JSON.parseObject(body.toString("UTF-8"));
                    }
                }
                conn.disconnect();
            } catch (Exception e) {
                // The exception's text replaces the response message; code keeps whatever value it
                // reached before the throw.
                message = String.valueOf(e);
            }
            // Effectively final copies are needed so the UI-thread lambda can capture the outcome.
            final JSONObject response = reply;
            final int status = code;
            final String error = message;
            // Delivery always goes through the main looper, so callbacks may touch views.
            MAIN.post(() -> {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    // The second argument is always null on this path.
                    callback.onFailure(status, null, error);
                }
            });
        });
    }

    /** File downloads: GET into a file on a worker thread, the result on the UI thread. */
    public static final class Downloader {

        /** Saves the URL's content to file (appended when append); each header goes as an HTTP header. */
        public void download(final String url, final Map<String, String> headers, final File file, final boolean append,
                             final DownloadListener listener) {
            // Unlike post, this is a plain GET and passes every header on, null values included.
            EXECUTOR.execute(() -> {
                int code = -1;
                String message;
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    // Reading the response code sends the request.
                    code = conn.getResponseCode();
                    message = conn.getResponseMessage();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // A file with no parent folder makes getParentFile return null and throw.
                        // The catch turns this into a failure that carries code 200.
                        file.getParentFile().mkdirs();
                        // With append true the bytes go after the file's current end; otherwise
                        // the file is truncated first.
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                        }
                        // done is set only after the whole copy. A read that fails midway reports
                        // failure, but the bytes already written stay in the file.
                        done = true;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    message = String.valueOf(e);
                }
                final boolean success = done;
                final int status = code;
                final String error = message;
                MAIN.post(() -> {
                    if (success) {
                        listener.onSuccess(file);
                    } else {
                        listener.onFailure(status, null, error);
                    }
                });
            });
        }
    }
}
