/*
 * Renames two files through the case screen and checks the disk: each word of the base name, split
 * at spaces and hyphens, gets a capital first letter and a lower-case rest, while the extension
 * keeps its case.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;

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
public class BrCaseNameActivityTest {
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
    public void eachWordStartsWithACapitalAndTheExtensionStays() throws Exception {
        File dir = RenameHost.folder("my holiday-photo.JPG", "NOTES.txt");
        BrCaseNameActivity screen = RenameHost.open(BrCaseNameActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, 2);

        screen.renameButton.performClick();
        // Chooses the row at index 2 of the list that the rename button shows.
        RenameHost.clickItem(2);
        RenameHost.settle();
        screen.okButton.performClick();

        RenameHost.waitFor(screen.getString(R.string.qbwjcmmwc));
        // Traces: "my holiday-photo" becomes "My Holiday-Photo" with ".JPG" untouched, and "NOTES"
        // is lowered to "Notes", so the rule does more than capitalise first letters.
        assertEquals(Arrays.asList("My Holiday-Photo.JPG", "Notes.txt"), RenameHost.names(dir));
        assertEquals(2, RenameHost.records(screen).size());
    }
}
