/*
 * Checks the records screen, which lists rename records through recordAdapter in listView. Records
 * come either from a real replace run on a folder or from rows inserted straight into the t_record
 * table of app.database. Rows are built on demand with getView so their buttons can be clicked
 * without layout. The counts checked show two adapter entries beside the records, so records start
 * at position 2 and are ordered newest first.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.util.Arrays;

import unnamed.RenameItem;

@RunWith(RobolectricTestRunner.class)
public class BrRecordActivityTest {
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
     * Builds a new row with no view to reuse, so it always reflects the item's current state. This
     * is why the status after undo is read from a freshly built row.
     */
    private static View row(BrRecordActivity records, int position) {
        return records.recordAdapter.getView(position, null, records.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A replace run opens its records ("ckjl"); a row opens, shares and shows its file's path, a
     * selected row is undone from the menu (file and status back), a row's delete removes it.
     */
    @Test
    public void recordsOfARunAreUndoneAndDeleted() throws Exception {
        File dir = RenameHost.folder("x y.txt", "y z.txt");
        // Spaces are replaced with underscores in both files; the result dialog text is
        // R.string.cmmwccgdsgsbdsg formatted with 2 and 0.
        BrFileReplaceActivity screen = BrFileReplaceActivityTest.open(dir);
        BrFileReplaceActivityTest.replace(screen, " ", "_", false);
        screen.okButton.performClick();
        // The positive button starts the records screen, which is built from that next started
        // intent.
        RenameHost.clickButton(screen.getString(R.string.cmmwccgdsgsbdsg, 2, 0), DialogInterface.BUTTON_POSITIVE);
        BrRecordActivity records = Robolectric.buildActivity(BrRecordActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Two records plus the two other entries make 4.
        TestHost.waitUntil(() -> records.recordAdapter.getCount() == 4);

        RenameItem first = (RenameItem) records.recordAdapter.items.get(2);
        View view = row(records, 2);
        // The row shows the item's new name and the R.string.ywc status.
        assertEquals(first.newName + " " + records.getString(R.string.ywc), text(view, R.id.tv_new_name) + " " + text(view, R.id.tv_status));
        view.findViewById(R.id.btn_open).performClick();
        // Open and share each start a chooser, and the real intent is inside it as EXTRA_INTENT: a
        // VIEW for the entry's uri, then a send carrying the same uri as EXTRA_STREAM.
        Intent open = shadowOf(records).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW + " " + first.entry.uri, open.getAction() + " " + open.getData());
        view.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(records).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(first.entry.uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        view.findViewById(R.id.btn_path).performClick();
        // The path button shows the entry's uri with its percent-escapes decoded as UTF-8.
        RenameHost.waitFor(URLDecoder.decode(first.entry.uri.toString(), "UTF-8"));

        // The row click selects the record, so the revoke menu item, after the R.string.qdcxcmmm
        // confirm, undoes only that one.
        records.listView.performItemClick(view, 2, 0);
        shadowOf(records).clickMenuItem(R.id.action_revoke_renames);
        RenameHost.clickButton(records.getString(R.string.qdcxcmmm), DialogInterface.BUTTON_POSITIVE);
        RenameHost.waitFor(records.getString(R.string.ycx));
        assertTrue(new File(dir, first.originalName).exists() && !new File(dir, first.newName).exists());
        assertEquals(records.getString(R.string.ycx), text(row(records, 2), R.id.tv_status));

        // Deleting row 3, the other record, after the R.string.qdsczyxm confirm leaves 3 entries.
        // The only remaining record is the undone one, ending in 4.
        row(records, 3).findViewById(R.id.btn_delete).performClick();
        RenameHost.clickButton(records.getString(R.string.qdsczyxm), DialogInterface.BUTTON_POSITIVE);
        TestHost.waitUntil(() -> records.recordAdapter.getCount() == 3);
        assertEquals(Arrays.asList(first.originalName + ">" + first.newName + ":4"), RenameHost.records(records));
    }

    @Test
    public void noRecordsShowTheEmptyTip() {
        BrRecordActivity records = RenameHost.open(BrRecordActivity.class);
        RenameHost.settle();
        assertEquals(View.VISIBLE, records.findViewById(R.id.v_empty_tips).getVisibility());
    }

    /**
     * Pages of 50 load as the list reaches its end; a gone file shows "deleted" and can't be opened
     * or undone; an empty selection warns; select all + delete selected, then delete all, empty t_record.
     */
    @Test
    public void pagingAndMenu() throws Exception {
        BrMainActivity main = TestHost.start();
        // TestHost.start gives a started main screen whose application holds the database used
        // below.
        BCApp app = (BCApp) main.getApplication();
        // Sixty records in batch 1000, with times 1000 to 1059 and uris in a folder that is not on
        // disk, so every file counts as gone.
        for (int i = 0; i < 60; i++) {
            app.database.execSQL("insert into t_record (origin_name, new_name, status, uri, time, batch) values (?,?,?,?,?,?)",
                    new Object[]{"a" + i + ".txt", "b" + i + ".txt", 2, "file:///gone/b" + i + ".txt", 1000 + i, 1000});
        }
        BrRecordActivity records = Robolectric.buildActivity(BrRecordActivity.class,
                new Intent(main, BrRecordActivity.class)).setup().get();
        // The first page holds 50 records, plus the two other entries, making 52.
        TestHost.waitUntil(() -> records.recordAdapter.getCount() == 52);
        // Selecting the last position reaches the end of the list and loads the remaining 10,
        // making 62.
        records.listView.setSelection(51);
        TestHost.waitUntil(() -> records.recordAdapter.getCount() == 62);
        // Position 61 holds b0.txt, which has the smallest time, so the oldest record comes last.
        assertEquals("b0.txt", ((RenameItem) records.recordAdapter.items.get(61)).newName);

        View gone = row(records, 2);
        // A gone file shows R.string.ysc in the size field, and opening it toasts R.string.wjbcz.
        assertEquals(records.getString(R.string.ysc), text(gone, R.id.tv_size));
        gone.findViewById(R.id.btn_open).performClick();
        assertEquals(records.getString(R.string.wjbcz), ShadowToast.getTextOfLatestToast());
        // Revoke with nothing selected only toasts R.string.qgxxycxdjl.
        shadowOf(records).clickMenuItem(R.id.action_revoke_renames);
        assertEquals(records.getString(R.string.qgxxycxdjl), ShadowToast.getTextOfLatestToast());
        // Once the row is selected and confirmed, the undo runs but ends with the R.string.wjbcz
        // text, since the file is missing.
        records.listView.performItemClick(gone, 2, 0);
        shadowOf(records).clickMenuItem(R.id.action_revoke_renames);
        RenameHost.clickButton(records.getString(R.string.qdcxcmmm), DialogInterface.BUTTON_POSITIVE);
        RenameHost.waitFor(records.getString(R.string.wjbcz));

        // Select all, then delete the selection after the R.string.qdscxzdjlm confirm, removes all
        // 60 loaded records from both the adapter and the table.
        shadowOf(records).clickMenuItem(R.id.action_select_all);
        shadowOf(records).clickMenuItem(R.id.action_clear_selects);
        RenameHost.clickButton(records.getString(R.string.qdscxzdjlm), DialogInterface.BUTTON_POSITIVE);
        TestHost.waitUntil(() -> records.recordAdapter.getCount() == 0);
        assertEquals(Arrays.asList(), RenameHost.records(records));

        // One more row is inserted directly so the clear-all action, after the R.string.qdscsydjlm
        // confirm, has something left in t_record to remove.
        app.database.execSQL("insert into t_record (origin_name, new_name, status, uri, time, batch) values (?,?,?,?,?,?)",
                new Object[]{"a.txt", "b.txt", 2, "file:///gone/b.txt", 1, 1});
        shadowOf(records).clickMenuItem(R.id.action_clear_all);
        RenameHost.clickButton(records.getString(R.string.qdscsydjlm), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), RenameHost.records(records));
    }
}
