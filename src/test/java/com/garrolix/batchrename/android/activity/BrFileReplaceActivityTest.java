/*
 * Exercises the find-and-replace screen: the dialog's source text, replacement and ignore-case box
 * set each row's new name, and the run renames on disk item by item. A failing item does not stop
 * the rest, and the finish message counts successes and failures.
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

import unnamed.RenameItem;

@RunWith(RobolectricTestRunner.class)
public class BrFileReplaceActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static BrFileReplaceActivity open(File dir) {
        BrFileReplaceActivity screen = RenameHost.open(BrFileReplaceActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, dir.list().length);
        return screen;
    }

    /**
     * Fills and saves the dialog in one go without idling the looper; ruleChoices reads the new
     * names right after it.
     */
    static void replace(BrFileReplaceActivity screen, String src, String replacement, boolean ignoreCase) {
        screen.renameView.performClick();
        screen.replaceDialog.srcEdit.setText(src);
        screen.replaceDialog.newEdit.setText(replacement);
        screen.replaceDialog.ignoreCaseBox.setChecked(ignoreCase);
        screen.replaceDialog.saveView.performClick();
    }

    /**
     * Spaces become "_" on disk; a name already taken fails, the next file is still renamed, and the
     * finish dialog counts both; the list buttons.
     */
    @Test
    public void replacesOnDiskAndCarriesOnPastAFailure() throws Exception {
        File dir = RenameHost.folder("x y.txt", "y z.txt");
        BrFileReplaceActivity screen = open(dir);
        replace(screen, " ", "_", false);
        // Creating x_y.txt after the rule is set makes the first rename hit an existing name,
        // while y_z.txt is still free.
        new File(dir, "x_y.txt").createNewFile();
        screen.okButton.performClick();

        RenameHost.waitFor(screen.getString(R.string.cmmwccgdsgsbdsg, 1, 1));
        assertEquals(Arrays.asList("x y.txt", "x_y.txt", "y_z.txt"), RenameHost.names(dir));
        // The failed row stays in the list with status 3 and gets no record; only the renamed file
        // is recorded.
        assertEquals(3, ((RenameItem) screen.adapter.items.get(0)).status);
        assertEquals(Arrays.asList("y z.txt>y_z.txt:2"), RenameHost.records(screen));
        BrFileSizeActivityTest.sortAndClear(screen.sortMethodView, screen.removeView, screen.adapter);
    }

    /** Case-sensitive or not, in the base name only (the extension stays), nothing when the text is empty. */
    @Test
    public void ruleChoices() throws Exception {
        BrFileReplaceActivity screen = open(RenameHost.folder("Hello.World.oo"));
        RenameItem item = (RenameItem) screen.adapter.items.get(0);
        replace(screen, "O", "0", false);
        // Case-sensitive "O" finds nothing in "Hello.World", so the name is unchanged.
        assertEquals("Hello.World.oo", item.newName);
        replace(screen, "O", "0", true);
        // Ignoring case, both o's of the base are replaced, while the ".oo" extension keeps its
        // o's.
        assertEquals("Hell0.W0rld.oo", item.newName);
        replace(screen, "", "0", true);
        // An empty search text leaves the name as it was, even with ignore-case on.
        assertEquals("Hello.World.oo", item.newName);
    }
}
