/*
 * Runs the library's web file server end to end. The import menu's third entry starts the server
 * screen. Real HTTP requests from the test then list, download and upload files in the folder, and
 * destroying the screen closes its socket. A second test holds the port first and checks that the
 * screen shows the failure in its address text. The http helper makes the GET and POST requests.
 */
package com.garrolix.libs.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdWebFileServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class WebFileServerActivityTest {

    /** Upload from a computer: the web file server lists, sends and takes files on port 8888. */
    @Test
    public void webFileServerServesTheFolder() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "library");
        root.mkdirs();
        FileLibraryActivityTest.write(root, "report.txt", "report");
        AdFileLibraryActivity library = FileLibraryActivityTest.open(new Intent().putExtra("ROOT_PATH", root.getAbsolutePath()), 1);
        library.importButton.performClick();
        FileLibraryActivityTest.dialog().getListView().performItemClick(null, 2, 2);
        Intent next = shadowOf(library).getNextStartedActivity();
        assertEquals(AdWebFileServerActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AdWebFileServerActivity> controller =
                Robolectric.buildActivity(AdWebFileServerActivity.class, next).setup();
        try {
            // The port comes from the started intent; 0 would mean the extra is missing.
            String base = "http://127.0.0.1:" + next.getIntExtra("PORT", 0);
            assertTrue(http(base + "/", null, null).contains("report.txt"));
            assertEquals("report", http(base + "/download?name=report.txt", null, null));
            // The multipart body uploads report.txt again. Since that name is taken, the file is
            // stored as report_1.txt and the reply page lists it.
            String page = http(base + "/upload", "multipart/form-data; boundary=XyZ", "--XyZ\r\nContent-Disposition: form-data; "
                    + "name=\"file\"; filename=\"report.txt\"\r\n\r\nfrom pc\r\n--XyZ--\r\n");
            assertTrue(page.contains("report_1.txt"));
            assertEquals("from pc", FileUtils.readString(new File(root, "report_1.txt")));
            // The response code is read directly because getInputStream, which http uses, throws
            // for error statuses such as 404.
            assertEquals(404, ((HttpURLConnection) new URL(base + "/download?name=none.txt").openConnection()).getResponseCode());
        } finally {
            // Tearing the screen down in finally frees the port even when an assertion fails, so
            // later tests can bind it.
            controller.pause().stop().destroy();
        }
        assertTrue(controller.get().serverSocket.isClosed());
    }

    /** A taken port leaves the screen open with the failure shown. */
    @Test
    public void busyPortIsReported() throws Exception {
        // try-with-resources keeps port 8888 bound while the screen starts and releases it
        // afterwards.
        try (ServerSocket taken = new ServerSocket(8888)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebFileServerActivity.class)
                    .putExtra("ROOT_PATH", RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath()).putExtra("PORT", 8888);
            WebFileServerActivity screen = Robolectric.buildActivity(WebFileServerActivity.class, intent).setup().get();
            // The failure string is formatted with an empty argument so its fixed prefix can be
            // matched whatever detail follows.
            assertTrue(screen.addressView.getText().toString().startsWith(screen.getString(R.string.lib_common_fwqqdsb, "")));
        }
    }

    /** A GET, or a POST of body as the given type; returns the reply's text. */
    public static String http(String url, String type, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            // setDoOutput switches HttpURLConnection to POST; with no body, the request stays a
            // GET.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", type);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
