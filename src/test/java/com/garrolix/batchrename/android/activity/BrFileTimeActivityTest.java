/*
 * Writes a file's last-modified time into its name through the time dialog, checks the default
 * pattern on disk and a chosen pattern in the list, and undoes a finished run from the finish
 * dialog.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import unnamed.RenameItem;

@RunWith(RobolectricTestRunner.class)
public class BrFileTimeActivityTest {
    /**
     * Fixed modification time in milliseconds, set on IMG.jpg so every run formats the same
     * instant.
     */
    private static final long TIME = 1709647629000L;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BrFileTimeActivity open(File dir) {
        // The time is set before the screen opens so the picked folder carries it; open expects
        // IMG.jpg to be in the folder.
        new File(dir, "IMG.jpg").setLastModified(TIME);
        BrFileTimeActivity screen = RenameHost.open(BrFileTimeActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, dir.list().length);
        return screen;
    }

    /** The modified time goes into the name on disk (default format); the finish dialog's undo puts it back. */
    @Test
    public void timeIsWrittenIntoTheFileNameAndUndone() throws Exception {
        File dir = RenameHost.folder("IMG.jpg");
        BrFileTimeActivity screen = open(dir);
        // The expected name uses the default pattern yyyy-MM-dd_HH_mm_ss in the JVM's default time
        // zone, after the name and an underscore.
        String renamed = "IMG_" + new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss").format(new Date(TIME)) + ".jpg";

        screen.renameButton.performClick();
        screen.timeDialog.saveButton.performClick();
        RenameHost.settle();
        screen.okButton.performClick();
        RenameHost.waitFor(screen.getString(R.string.qbwjcmmwc));
        assertEquals(Arrays.asList(renamed), RenameHost.names(dir));
        assertEquals(Arrays.asList("IMG.jpg>" + renamed + ":2"), RenameHost.records(screen));
        // The finish dialog's negative button undoes the run.
        RenameHost.clickButton(screen.getString(R.string.qbwjcmmwc), DialogInterface.BUTTON_NEGATIVE);

        RenameHost.waitFor(screen.getString(R.string.ycx));
        assertEquals(Arrays.asList("IMG.jpg"), RenameHost.names(dir));
        // After the undo the row has status 4, and its record, still naming both old and new
        // names, ends in 4 instead of 2.
        assertEquals(4, ((RenameItem) screen.adapter.items.get(0)).status);
        assertEquals(Arrays.asList("IMG.jpg>" + renamed + ":4"), RenameHost.records(screen));
    }

    /** A format chosen from R.array.date_formats, the time before the name, no delimiter; the list buttons. */
    @Test
    public void ruleChoices() throws Exception {
        BrFileTimeActivity screen = open(RenameHost.folder("IMG.jpg", "z.txt"));

        screen.renameButton.performClick();
        ((View) screen.timeDialog.dateButton).performClick();
        // Chooses index 4 of the date-format list, the same index the expected pattern is read
        // from below.
        RenameHost.clickItem(4);
        screen.timeDialog.styleGroup.check(R.id.rb_value_first);
        ((CheckBox) screen.timeDialog.delimiterCheck).setChecked(false);
        screen.timeDialog.saveButton.performClick();
        RenameHost.settle();
        String format = screen.getResources().getStringArray(R.array.date_formats)[4];
        // The time comes first and the whole name, extension included, follows with no delimiter.
        assertEquals(new SimpleDateFormat(format).format(new Date(TIME)) + "IMG.jpg",
                ((RenameItem) screen.adapter.items.get(0)).newName);
        BrFileSizeActivityTest.sortAndClear(screen.sortMethodText, screen.removeButton, screen.adapter);
    }
}
