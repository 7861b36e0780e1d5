/*
 * Uploads one file with a single HTTP PUT on a background thread, then reports the object key to
 * the callback. The target URL and key come from the config's uploadUrl and keyPrefix. The
 * callback runs on that background thread, not on the UI thread.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Puts one file into the upload bucket that the bucket configuration names: an HTTP PUT of the
 * bytes to uploadUrl + key, where key is keyPrefix + a random name with the file's extension.
 */
public final class FileUploader {

    public static final Constants logger = new Constants();

    public static void upload(JSONObject config, File file, UploadChainCallback callback) {
        BackgroundExecutor.execute(() -> {
            String ext = FileUtils.getExtension(file.getName());
            // Example: keyPrefix "img/" with "a.PNG" gives "img/", then 32 hex characters, then
            // ".PNG". A file without an extension gets no dot.
            String key = StringUtils.concat(config.getString("keyPrefix"), UUID.randomUUID().toString().replace("-", ""),
                    StringUtils.isEmpty(ext) ? "" : "." + ext);
            boolean ok = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(config.getString("uploadUrl") + key).openConnection();
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                // Fixed-length streaming sends file.length() as the body length without buffering
                // the body. The bytes copied must match that length.
                conn.setFixedLengthStreamingMode(file.length());
                try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                    FileUtils.copyStream(in, out);
                }
                // Any 2xx response counts as success. Every other code, and every exception,
                // reports null and false.
                ok = conn.getResponseCode() / 100 == 2;
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onUploaded(ok ? key : null, ok);
        });
    }
}
