package com.garrolix.libs.android.plugins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivityTest;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import unnamed.MaterialItem;

@RunWith(RobolectricTestRunner.class)
public class AdMediaMaterialLibrayActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // Every test here needs the account, so start() runs in setUp rather than in each test.
        TestHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AdMediaMaterialLibrayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdMediaMaterialLibrayActivity.class)
                .putExtra("MATERIAL_TYPE", 3).putExtra("KEY_REQUEST_MAX_FILES", 2);
        return Robolectric.buildActivity(AdMediaMaterialLibrayActivity.class, intent).setup().get();
    }

    private static void tap(AdMediaMaterialLibrayActivity library, int row) {
        // Builds a fresh row for the position and clicks it. The row view carries the pick
        // handling, so no list layout is needed.
        library.adapter.getView(row, null, new FrameLayout(library)).performClick();
    }

    /** Lists, filters, plays one after downloading it, downloads the picks and returns their files. */
    @Test
    public void listsPlaysAndDownloadsPicks() {
        AdMediaMaterialLibrayActivity library = open();
        TestHost.waitUntil(() -> library.adapter.getCount() == 4);
        // There are three subtype buttons: child 2 narrows the list to 2 items and child 0 brings
        // back all 4.
        assertEquals(3, library.subtypeGroup.getChildCount());
        library.subtypeGroup.getChildAt(2).performClick();
        TestHost.waitUntil(() -> library.adapter.getCount() == 2);
        assertEquals("钢琴小品", library.adapter.getItem(0).name);
        library.subtypeGroup.getChildAt(0).performClick();
        TestHost.waitUntil(() -> library.adapter.getCount() == 4);

        MaterialItem rain = library.adapter.getItem(0);
        // Play downloads the item before starting the player, hence the wait for a started
        // activity.
        library.adapter.getView(0, null, new FrameLayout(library)).findViewById(R.id.tv_play).performClick();
        TestHost.waitUntil(() -> shadowOf(library).peekNextStartedActivity() != null);
        Intent player = shadowOf(library).getNextStartedActivity();
        assertEquals(AdMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the URI of the downloaded local file, not the stream URL.
        assertEquals(Uri.fromFile(rain.file).toString(), player.getStringArrayExtra("PLAY_URIS")[0]);

        tap(library, 1);
        tap(library, 0);
        // A third tap past the limit of 2 is refused, so the counter stays at 2/2.
        tap(library, 2);
        assertEquals("2/2", library.selectedInfoView.getText().toString());
        shadowOf(library).clickMenuItem(R.id.menu_done);
        TestHost.waitUntil(library::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        File waves = library.adapter.getItem(1).file;
        // Results keep tap order, item 1 then item 0, and point at the downloaded files.
        assertEquals(Arrays.asList(waves.getPath(), rain.file.getPath()), AlbumPickerActivityTest.picked(library));
        // The expected length is 44 + 8000 * 3 = 24044 bytes.
        assertEquals(44 + 8000 * 3, waves.length());
        assertTrue(waves.getParent().endsWith("media_materials/streams") && waves.getName().endsWith(".wav"));
    }

    @Test
    public void copyrightLinkShowsItsNotice() {
        AdMediaMaterialLibrayActivity library = open();
        library.copyrightView.performClick();
        assertEquals(library.getString(R.string.lib_plugins_scbqgyzzsy), message());
    }

    /** A failed list or download shows the message with its code. */
    @Test
    public void failuresShowTheirCode() {
        server.route("/api/app/mediamaterial", (body, ex) -> {
            throw new ApiServer.ApiException(7, "busy");
        });
        AdMediaMaterialLibrayActivity library = open();
        // A failed list shows the server's message followed by its code in brackets: busy with 7
        // gives busy[7].
        TestHost.waitUntil(() -> "busy[7]".equals(message()));

        // A hand-built item whose stream URL names a file the server lacks, so the download fails.
        MaterialItem gone = new MaterialItem(0);
        gone.type = 3;
        gone.streamUrl = server.baseUrl() + "/materials/none.wav";
        AdMediaMaterialLibrayActivity.playMaterial(library, gone, null);
        // The download failure is shown with code -1.
        TestHost.waitUntil(() -> "download errr[-1]".equals(message()));
    }

    /** The text of the latest message dialog shown. */
    static String message() {
        // Runs pending main-thread work so that dialogs queued by the screen are shown before the
        // scan.
        shadowOf(Looper.getMainLooper()).idle();
        String message = null;
        // Later dialogs overwrite earlier ones, so the last AlertDialog in the list wins. Other
        // dialog types are skipped, and with none the result is null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                message = String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
        }
        return message;
    }
}
