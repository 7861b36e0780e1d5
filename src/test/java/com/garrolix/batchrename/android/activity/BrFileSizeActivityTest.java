/*
 * Writes each file's size into its name through the size dialog, checking the defaults on disk and
 * the dialog's other choices on the list's new names. It also holds sortAndClear, the list-button
 * check that the other rule-screen tests call with their own views and adapter.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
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
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.FileListAdapter;
import unnamed.RenameItem;

@RunWith(RobolectricTestRunner.class)
public class BrFileSizeActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the named file with size zero bytes before the screen opens, so the folder is read
     * with that size in place.
     */
    private static BrFileSizeActivity open(File dir, String name, int size) throws Exception {
        Files.write(new File(dir, name).toPath(), new byte[size]);
        BrFileSizeActivity screen = RenameHost.open(BrFileSizeActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, dir.list().length);
        return screen;
    }

    /** The size goes into the names on disk (unit from the size, name first, "_" between); the list buttons. */
    @Test
    public void sizeIsWrittenIntoTheFileNames() throws Exception {
        File dir = RenameHost.folder("a.jpg", "b.txt");
        // b.txt gets 1536 bytes here and a.jpg gets 2621440 bytes in open, so the two need
        // different units.
        Files.write(new File(dir, "b.txt").toPath(), new byte[1536]);
        BrFileSizeActivity screen = open(dir, "a.jpg", 2621440);

        screen.renameView.performClick();
        screen.sizeDialog.saveView.performClick();
        RenameHost.settle();
        screen.okButton.performClick();

        RenameHost.waitFor(screen.getString(R.string.qbwjcmmwc));
        // Traces the default: 2621440 / 1048576 = 2.5 (MB) and 1536 / 1024 = 1.5 (KB), each with
        // one decimal and joined to the base name by "_"; no unit letters appear in the name.
        assertEquals(Arrays.asList("a_2.5.jpg", "b_1.5.txt"), RenameHost.names(dir));
        assertEquals(Arrays.asList("a.jpg>a_2.5.jpg:2", "b.txt>b_1.5.txt:2"), RenameHost.records(screen));
        sortAndClear(screen.sortMethodView, screen.removeView, screen.adapter);
    }

    /** The list buttons of a rule screen: sort by name descending, a long press takes a row off, clear empties. */
    static void sortAndClear(View sortView, View clearView, FileListAdapter adapter) {
        // The first row is held by identity to follow it through the sort, the long press and the
        // clear.
        Object first = adapter.items.get(0);
        sortView.performClick();
        // Picks index 1 of the sort choices; afterwards the former first row must be last.
        RenameHost.clickItem(1);
        RenameHost.settle();
        assertEquals(first, adapter.items.get(adapter.items.size() - 1));
        // Calls the adapter's long-press listener directly with the row, as a long press on it
        // would.
        adapter.itemLongClickListener.onItemAction((RenameItem) first);
        assertFalse(adapter.items.contains(first));
        clearView.performClick();
        // The list is only cleared once the confirm dialog's positive button is pressed.
        RenameHost.clickButton(clearView.getContext().getString(R.string.qdqbnrm), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, adapter.items.size());
    }

    /** The dialog's other choices (and its preview): a fixed unit, integer digits, size first, no delimiter. */
    @Test
    public void ruleChoices() throws Exception {
        BrFileSizeActivity screen = open(RenameHost.folder("a.jpg"), "a.jpg", 2621440);
        RenameItem item = (RenameItem) screen.adapter.items.get(0);

        screen.renameView.performClick();
        screen.sizeDialog.unitGroup.check(R.id.rb_unit_kb);
        screen.sizeDialog.numberLengthEdit.setText("5");
        screen.sizeDialog.positionGroup.check(R.id.rb_value_first);
        screen.sizeDialog.delimiterBox.setChecked(false);
        assertEquals("00001.0Demo", screen.sizeDialog.demoText.getText().toString());
        screen.sizeDialog.saveView.performClick();
        RenameHost.settle();
        // With the KB unit, 2621440 / 1024 = 2560.0, padded to five integer digits as 02560.0 and
        // put before the name with no delimiter.
        assertEquals("02560.0a.jpg", item.newName);

        screen.renameView.performClick();
        screen.sizeDialog.unitGroup.check(R.id.rb_unit_b);
        // An empty length field gives no padding: in bytes the value is written in full as
        // 2621440.0.
        screen.sizeDialog.numberLengthEdit.setText("");
        screen.sizeDialog.saveView.performClick();
        RenameHost.settle();
        assertEquals("2621440.0a.jpg", item.newName);
    }
}
