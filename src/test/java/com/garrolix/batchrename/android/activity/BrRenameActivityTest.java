/*
 * Checks the template-rename screen. A name, a number length and a number position are entered in
 * renameDialog, its demoView previews the result, then OK renames a folder's two files. The
 * numbers follow the alphabetical order of the original names, and each file keeps its extension.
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
public class BrRenameActivityTest {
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
    public void templateNamesTheFilesWithAZeroPaddedNumberBeforeTheName() throws Exception {
        File dir = RenameHost.folder("b.jpg", "a.txt");
        BrRenameActivity screen = RenameHost.open(BrRenameActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, 2);

        screen.renameButton.performClick();
        screen.renameDialog.newNameInput.setText("trip");
        // Length 3 pads the number with zeros to 001, and rb_value_first puts it before "trip".
        screen.renameDialog.numberLengthInput.setText("3");
        screen.renameDialog.numberPositionGroup.check(R.id.rb_value_first);
        assertEquals("001trip", screen.renameDialog.demoView.getText().toString());
        screen.renameDialog.saveButton.performClick();
        RenameHost.settle();
        screen.okButton.performClick();

        RenameHost.waitFor(screen.getString(R.string.qbwjcmmwc));
        // a.txt gets 001 and b.jpg gets 002, each with its own extension.
        assertEquals(Arrays.asList("001trip.txt", "002trip.jpg"), RenameHost.names(dir));
        assertEquals(Arrays.asList("a.txt>001trip.txt:2", "b.jpg>002trip.jpg:2"), RenameHost.records(screen));
    }
}
