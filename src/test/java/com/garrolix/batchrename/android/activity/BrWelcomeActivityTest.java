/*
 * Checks the welcome screens that stand between an incoming intent and the rest of the app. launch
 * builds a welcome activity with an intent, polls until it has started something and returns that
 * intent. Tests read its component and its "KEF" extra, a file path, and its "KEU" extra, a link.
 * Other tests cover the redirect of screens opened before start-up, the restore of the saved
 * account on a later start, and a server config that blocks start-up behind an update dialog.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.batchrename.android.BCApp;

import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BrWelcomeActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches the welcome screen with the intent and returns the intent it hands on. */
    static Intent launch(Class<? extends Activity> welcome, Intent intent) {
        Activity activity = Robolectric.buildActivity(welcome, intent).setup().get();
        // peek leaves the intent queued, so the get that follows takes the same one.
        // BrTxtReaderActivityTest uses this helper too.
        TestHost.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A shared video that has no file path is copied into the cache and handed to the home screen. */
    @Test
    public void sharedStreamIsCopiedAndHandedOn() throws Exception {
        byte[] content = "clip bytes".getBytes();
        Uri stream = Uri.parse("content://org.example.files/clip/7");
        // The content uri has no file path, so the welcome screen hands on a copy instead.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(stream, new ByteArrayInputStream(content));
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, stream);
        Intent next = launch(BrWelcomeActivity.class, send);
        assertEquals(BrMainActivity.class.getName(), next.getComponent().getClassName());
        // The copy sits directly in the cache dir, has a name starting with tmp_, and holds the
        // same bytes.
        File copy = new File(next.getStringExtra("KEF"));
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), copy.getParentFile());
        assertTrue(copy.getName().startsWith("tmp_"));
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
    }

    /** A readable file is handed on by its path, a shared link as text, an unreadable stream as nothing. */
    @Test
    public void welcomeHandsOnWhatItCanRead() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "movie.mkv");
        // A real file under getFilesDir, so its file: uri is handed on as the path itself.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Intent next = launch(BrWelcomeActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/x-matroska"));
        assertEquals(file.getPath(), next.getStringExtra("KEF"));

        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at https://example.org/v/1 now");
        next = launch(BrWelcomeActivity.class, text);
        assertEquals("https://example.org/v/1", next.getStringExtra("KEU"));

        // No stream is registered for this uri, so both extras are null and no tmp_ file is left
        // in the cache.
        Intent missing = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://org.example.files/gone"), "audio/mpeg");
        next = launch(BrWelcomeActivity.class, missing);
        assertNull(next.getStringExtra("KEF"));
        assertNull(next.getStringExtra("KEU"));
        File[] left = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.startsWith("tmp_"));
        // listFiles returns null when the directory cannot be listed, which counts as 0.
        assertEquals(0, left == null ? 0 : left.length);
    }

    /** Until the start has run every screen hands over to the welcome screen; a later start signs the saved account in again. */
    @Test
    public void screensWaitForTheStartAndTheSavedLoginIsRestored() {
        // Built before any start, the main screen starts the welcome screen and finishes itself.
        BrMainActivity early = Robolectric.buildActivity(BrMainActivity.class).setup().get();
        assertEquals(BrWelcomeActivity.class.getName(), shadowOf(early).getNextStartedActivity().getComponent().getClassName());
        assertTrue(early.isFinishing());

        BCApp app = (BCApp) TestHost.start().getApplication();
        long id = app.accountInfo.id;
        // Clearing accountInfo and initialized makes the second start behave as a later start. It
        // signs the saved account back in with the same id, and the server still holds only one
        // account.
        app.accountInfo = null;
        app.initialized = false;
        TestHost.start();
        assertEquals(id, app.accountInfo.id);
        assertEquals(1, server.accounts.size());
    }

    /** A required update blocks the start: no sign-in, no home screen; OK opens the download, cancel closes. */
    @Test
    public void requiredUpdateBlocksTheStart() {
        // The server config gives a minimum version, the tip text and an apk_url on the test
        // server.
        server.config.put("min_version", "9.9.9");
        server.config.put("version_tips", "请更新到 9.9.9");
        server.config.put("apk_url", server.baseUrl() + "/app.apk");
        BrWelcomeActivity welcome = Robolectric.buildActivity(BrWelcomeActivity.class).setup().get();
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        BCApp app = (BCApp) welcome.getApplication();
        // The blocked start leaves no account, either in the app or on the server.
        assertTrue(app.blocked);
        assertNull(app.accountInfo);
        assertTrue(server.accounts.isEmpty());
        // OK starts an intent whose data is the apk_url, and initialized stays false.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "/app.apk", shadowOf(welcome).getNextStartedActivity().getDataString());
        assertFalse(app.initialized);
        welcome.initState.done = true; // ends the screen's start-up wait, which a blocked start never ends

        // A second welcome screen shows a new dialog; its negative button finishes the screen
        // without starting anything.
        welcome = Robolectric.buildActivity(BrWelcomeActivity.class).setup().get();
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        welcome.initState.done = true;
    }
}
