/*
 * Checks the suffix screen. The suffix typed into the rename dialog is previewed in each row's
 * tv_new_name before OK, and the run places it before the extension, or at the end of a name that
 * has none. For example, "_v2" turns a.txt into a_v2.txt and notes into notes_v2.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrSuffixNameActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void suffixIsPreviewedThenGoesBetweenTheNameAndItsExtension() throws Exception {
        File dir = RenameHost.folder("b.jpg", "a.txt", "notes");
        BrSuffixNameActivity screen = RenameHost.open(BrSuffixNameActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, 3);

        screen.renameButton.performClick();
        android.app.AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("_v2");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RenameHost.settle();
        // Row 0 holds a.txt although b.jpg was created first.
        TextView preview = screen.fileList.getChildAt(0).findViewById(R.id.tv_new_name);
        assertEquals("a_v2.txt", preview.getText().toString());
        screen.okButton.performClick();

        RenameHost.waitFor(screen.getString(R.string.qbwjcmmwc));
        assertEquals(Arrays.asList("a_v2.txt", "b_v2.jpg", "notes_v2"), RenameHost.names(dir));
        // All three files, including the one with no extension, get a record.
        assertEquals(3, RenameHost.records(screen).size());
    }
}
