/*
 * Adds zero-padded serial numbers to the names through the serial dialog and checks the preview,
 * the files on disk and the records.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrFileSerialActivityTest {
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
    public void serialNumbersArePaddedAndCountFromTheStart() throws Exception {
        File dir = RenameHost.folder("b.jpg", "a.txt");
        BrFileSerialActivity screen = RenameHost.open(BrFileSerialActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, 2);

        screen.renameView.performClick();
        ((EditText) screen.serialDialog.firstInput).setText("3");
        ((EditText) screen.serialDialog.secondInput).setText("9");
        // With 3 in the first field and 9 in the second, the preview reads "Demo_009": nine
        // written in three digits after an underscore.
        assertEquals("Demo_009", screen.serialDialog.previewText.getText().toString());
        screen.serialDialog.saveButton.performClick();
        RenameHost.settle();
        screen.okButton.performClick();

        RenameHost.waitFor(screen.getString(R.string.qbwjcmmwc));
        // The count starts at 9 for a.txt and goes on to 10 for b.jpg, each padded to three digits
        // and placed before the extension.
        assertEquals(Arrays.asList("a_009.txt", "b_010.jpg"), RenameHost.names(dir));
        assertEquals(Arrays.asList("a.txt>a_009.txt:2", "b.jpg>b_010.jpg:2"), RenameHost.records(screen));
    }
}
