/*
 * Drives the remove-characters screen through its dialog, either by a set of typed characters or
 * by a position range, and checks the new names in the list and the files on disk. A run whose new
 * names collide is stopped before anything is renamed.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

import unnamed.FileDeleteDialog;
import unnamed.RenameItem;

@RunWith(RobolectricTestRunner.class)
public class BrFileRemoveActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BrFileRemoveActivity open(File dir) {
        BrFileRemoveActivity screen = RenameHost.open(BrFileRemoveActivity.class);
        // Passes the folder's own file count as the number of rows expected after the pick.
        RenameHost.pickFolder(screen, screen.adapter.items, dir.list().length);
        return screen;
    }

    private static void remove(BrFileRemoveActivity screen, String chars, String from, String to) {
        FileDeleteDialog dialog = screen.removeDialog;
        screen.renameButton.performClick();
        // Choosing the character mode hides the position fields, as the next assertion checks; all
        // three fields are still filled, with null for the unused ones.
        dialog.deleteTypeGroup.check(chars != null ? R.id.rb_delete_by_str : R.id.rb_delete_by_pos);
        assertEquals(chars != null ? View.GONE : View.VISIBLE, dialog.deleteByPosLayout.getVisibility());
        dialog.charsEdit.setText(chars);
        dialog.fromPosEdit.setText(from);
        dialog.toPosEdit.setText(to);
        dialog.saveButton.performClick();
        RenameHost.settle();
    }

    private static String newName(BrFileRemoveActivity screen, int i) {
        return ((RenameItem) screen.adapter.items.get(i)).newName;
    }

    /** The typed characters leave the names (not the extension) on disk; the list buttons. */
    @Test
    public void removesCharactersOnDisk() throws Exception {
        File dir = RenameHost.folder("Data.v2.txt", "pa.ta.txt");
        BrFileRemoveActivity screen = open(dir);
        // Each typed character is removed wherever it stands, not the string "a." as a whole:
        // "Data.v2" drops both a's and the dot to "Dtv2", "pa.ta" becomes "pt", and ".txt" is
        // kept.
        remove(screen, "a.", null, null);
        screen.okButton.performClick();

        RenameHost.waitFor(screen.getString(R.string.cmmwccgdsgsbdsg, 2, 0));
        assertEquals(Arrays.asList("Dtv2.txt", "pt.txt"), RenameHost.names(dir));
        assertEquals(Arrays.asList("Data.v2.txt>Dtv2.txt:2", "pa.ta.txt>pt.txt:2"), RenameHost.records(screen));
        BrFileSizeActivityTest.sortAndClear(screen.sortMethodView, screen.removeButton, screen.adapter);
    }

    /**
     * Ignoring case; by position (1-based, both ends included, clipped to the base name); and a run
     * whose new names collide is refused before any file is touched.
     */
    @Test
    public void ruleChoicesAndDuplicateNames() throws Exception {
        File dir = RenameHost.folder("abc1.txt", "xyz1.txt");
        BrFileRemoveActivity screen = open(dir);
        // Set on the dialog before it opens, and still on for the later runs.
        screen.removeDialog.ignoreCaseBox.setChecked(true);
        remove(screen, "AX", null, null);
        assertEquals("bc1.txt yz1.txt", newName(screen, 0) + " " + newName(screen, 1));
        // Each rule starts again from the original names: positions 2 to 9 of "abc1" are clipped
        // to 2 to 4, leaving "a", and "xyz1" leaves "x".
        remove(screen, null, "2", "9");
        assertEquals("a.txt x.txt", newName(screen, 0) + " " + newName(screen, 1));
        remove(screen, null, "1", "3");
        // Positions 1 to 3 leave "1" in both, so the two new names are the same.
        assertEquals("1.txt 1.txt", newName(screen, 0) + " " + newName(screen, 1));

        screen.okButton.performClick();
        // The refusal message is formatted with "1, 2" for the two clashing items, and the checks
        // after it show no file renamed and no record written.
        RenameHost.waitFor(screen.getString(R.string.jcdtmwjqsdxg, "1, 2"));
        assertEquals(Arrays.asList("abc1.txt", "xyz1.txt"), RenameHost.names(dir));
        assertEquals(Arrays.asList(), RenameHost.records(screen));
    }
}
