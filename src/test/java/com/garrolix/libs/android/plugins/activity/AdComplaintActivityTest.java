/*
 * Runs the complaint screen against a local API server that is started and stopped around every
 * test. TestHost.start() is what gives the app an account: without it the screen redirects to
 * login, with it the form stays. The tests pass an attachment through the file library into an
 * uploaded complaint, then check the guest and empty-form paths, an out-of-range preferred reason
 * and a failed upload.
 */
package com.garrolix.libs.android.plugins.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;
import com.garrolix.server.CommonRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppContext;
import unnamed.FileAdapter;
import unnamed.PickerBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class AdComplaintActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps one test's complaints and stored objects out of the next.
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AdComplaintActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdComplaintActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(AdComplaintActivity.class, intent).setup().get();
    }

    /** A picture picked through the file library is uploaded and the complaint names its key. */
    @Test
    public void complaintWithAttachmentReachesTheServer() throws Exception {
        TestHost.start();
        AdComplaintActivity complaint = open();
        // Both files go into the folder the screen's file library lists, so the library shows
        // exactly these two.
        File photo = new File(complaint.savePath, "shot.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(complaint.savePath, "notes.txt").toPath(), new byte[]{4});

        complaint.addImageButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(complaint).getNextStartedActivityForResult();
        // The screen lets up to 5 attachments be picked.
        assertEquals(5, pick.intent.getIntExtra("KEY_REQUEST_MAX_FILES", 0));
        // The library is started from the exact intent the screen sent, as the system would do.
        AdFileLibraryActivity library = Robolectric.buildActivity(AdFileLibraryActivity.class, pick.intent).setup().get();
        // Row 1 must be laid out too, since both rows are clicked through their view holders.
        TestHost.waitUntil(() -> library.gridAdapter.getItemCount() == 2
                && library.recyclerView.findViewHolderForAdapterPosition(1) != null);
        for (int row = 0; row < 2; row++) {
            // The text file is refused (images only), the picture is taken.
            ((FileAdapter.Holder) library.recyclerView.findViewHolderForAdapterPosition(row)).itemView.performClick();
        }
        assertEquals(1, library.selectedAdapter.getItemCount());
        shadowOf(library).clickMenuItem(R.id.menu_done);
        TestHost.waitUntil(library::isFinishing);
        // The library's result is fed back to the complaint under the original intent, so it
        // reaches the screen's result handling.
        shadowOf(complaint).receiveResult(pick.intent, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        assertEquals(photo.getAbsolutePath(), complaint.selectedFiles.first());
        // One pick gives two children in the container.
        assertEquals(2, complaint.imageContainer.getChildCount());

        complaint.detailInput.setText("侵权内容");
        complaint.submitButton.performClick();
        // The attachment is uploaded before the complaint is filed, so the wait is on the server's
        // list.
        TestHost.waitUntil(() -> CommonRoutes.complaints(server).size() == 1);
        JSONObject sent = CommonRoutes.complaints(server).get(0);
        assertEquals("侵权内容", sent.getString("content"));
        assertEquals(((AppContext) complaint.getApplication()).accountInfo.id, sent.getLongValue("accountId"));
        // The complaint names the attachment by a storage key; reading that object back gives the
        // file's three bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, CommonRoutes.object(server, sent.getJSONArray("attachments").getString(0)));
    }

    /** Without an account the screen sends the user to sign in; no detail stops the form. */
    @Test
    public void guestAndEmptyForm() {
        AdComplaintActivity guest = open();
        // TestHost.start() hasn't run yet, so there is no account: the screen finishes during
        // setup and opens the login screen.
        assertTrue(guest.isFinishing());
        assertTrue(shadowOf(guest).getNextStartedActivity().getComponent().getClassName().endsWith("UnifyLoginActivity"));

        TestHost.start();
        AdComplaintActivity complaint = open();
        complaint.submitButton.performClick();
        assertEquals(complaint.getString(R.string.lib_plugins_qtxxxms), ShadowToast.getTextOfLatestToast());
    }

    /** A preferred reason past the end of the list leaves the first reason chosen. */
    @Test
    public void preferredReasonPastTheListIsIgnored() {
        TestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdComplaintActivity.class).putExtra("PREFER_ITEM_INDEX", 99);
        AdComplaintActivity complaint = Robolectric.buildActivity(AdComplaintActivity.class, intent).setup().get();
        // Pending main-thread work runs first, so any posted selection has been applied before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, complaint.reasonSpinner.getSelectedItemPosition());
    }

    /** An attachment that can't be uploaded stops the complaint with a notice. */
    @Test
    public void failedUploadStopsTheComplaint() throws Exception {
        // Failing the bucket config call with code 9 makes the upload step fail before any
        // complaint is sent.
        server.route("/api/infra/bucket/tx/config", (body, ex) -> {
            throw new ApiServer.ApiException(9, "no bucket");
        });
        TestHost.start();
        AdComplaintActivity complaint = open();
        File photo = new File(complaint.getCacheDir(), "a.png");
        Files.write(photo.toPath(), new byte[]{1});
        // Skips the picker by handing the screen a result built the way pickers build theirs.
        complaint.onActivityResult(1001, Activity.RESULT_OK, PickerBaseActivity.buildResult(complaint, List.of(photo.getAbsolutePath())));
        complaint.detailInput.setText("x");
        complaint.submitButton.performClick();
        // The notice is an alert dialog, read through AdMediaMaterialLibrayActivityTest.message().
        TestHost.waitUntil(() -> complaint.getString(R.string.lib_plugins_fjscsb).equals(AdMediaMaterialLibrayActivityTest.message()));
        assertTrue(CommonRoutes.complaints(server).isEmpty());
    }
}
