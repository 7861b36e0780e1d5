/*
 * Drives the prefix-rename screen end to end under Robolectric, against a local server that each
 * test starts in setUp and stops in tearDown. Every test builds a folder through RenameHost, opens
 * BrPrefixNameActivity and loads the folder's files into screen.adapter.items. It then works the
 * screen's buttons, dialogs and list gestures, and checks the files on disk, the saved records and
 * the adapter items. Expected file lists are written in alphabetical order, and each expected
 * record reads original>new:number.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ItemSelectDialog;
import unnamed.RenameItem;

@RunWith(RobolectricTestRunner.class)
public class BrPrefixNameActivityTest {
    /**
     * A new server is started for each test and stopped after it, so no test sees another's server
     * state.
     */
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
    public void prefixRenamesThePickedFilesAndUndoRestoresThem() throws Exception {
        // The files are created as b.jpg then a.txt, but every expectation below lists a before b,
        // so the checks do not follow creation order.
        File dir = RenameHost.folder("b.jpg", "a.txt");
        BrPrefixNameActivity screen = RenameHost.open(BrPrefixNameActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, 2);

        // The rename button opens an input dialog whose view is an EditText. Typing "x_" and
        // pressing its positive button sets the prefix, which reaches the disk only after
        // okButton: a.txt becomes x_a.txt and b.jpg becomes x_b.jpg.
        screen.renameButton.performClick();
        android.app.AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("x_");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settled before OK so the prefix from the dialog is applied to the items before the run
        // starts.
        RenameHost.settle();
        screen.okButton.performClick();

        // The run is awaited through the R.string.qbwjcmmwc text rather than checked at once after
        // the click.
        RenameHost.waitFor(screen.getString(R.string.qbwjcmmwc));
        assertEquals(Arrays.asList("x_a.txt", "x_b.jpg"), RenameHost.names(dir));
        assertEquals(Arrays.asList("a.txt>x_a.txt:2", "b.jpg>x_b.jpg:2"), RenameHost.records(screen));

        // The negative button of that same dialog undoes the run. The files get their old names
        // back, and both records keep their name pair while the trailing number changes from 2 to
        // 4.
        RenameHost.clickButton(screen.getString(R.string.qbwjcmmwc), DialogInterface.BUTTON_NEGATIVE);
        RenameHost.waitFor(screen.getString(R.string.ycx));
        assertEquals(Arrays.asList("a.txt", "b.jpg"), RenameHost.names(dir));
        assertEquals(Arrays.asList("a.txt>x_a.txt:4", "b.jpg>x_b.jpg:4"), RenameHost.records(screen));
    }

    @Test
    public void listSkipsPickedFilesSortsHoldAndMoveReordersSwipeRemovesAndClears() throws Exception {
        // Picking the same three files twice adds nothing the second time. The toast built from
        // R.string.ywnzdgldsgcfwj gets 3 as its argument, the count of files already in the list.
        RenameHost.folder("a.txt", "b.txt", "c.txt");
        BrPrefixNameActivity screen = RenameHost.open(BrPrefixNameActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, 3);
        // showAddChoices reopens the add flow so the same folder can be picked a second time.
        screen.showAddChoices();
        RenameHost.pickFolder(screen, screen.adapter.items, 3);
        assertEquals(screen.getString(R.string.ywnzdgldsgcfwj, 3), ShadowToast.getTextOfLatestToast());

        // The sort view opens a choice list; item 1 changes the label and turns the order around
        // to c, b, a.
        screen.sortMethodView.performClick();
        RenameHost.clickItem(1);
        RenameHost.settle();
        assertEquals("按文件名称降序", screen.sortMethodView.getText().toString());
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), names(screen));

        // Touches aim at the centre of the first row; because row 0 sits at the top of the list,
        // its centre is also a point in the list's own coordinates.
        RecyclerView list = screen.fileList;
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f;
        float y = first.getHeight() / 2f;
        // Press-and-hold on the first row, then move it below the second.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper for one second holds the press past the long-press timeout, so
        // the later moves drag the row instead of scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Four moves of a third of a row each carry the finger down 4/3 of a row, past the middle
        // of the second row. For example, with 90 px rows the finger goes from 45 to 165.
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 3f, 0));
        }
        // Lifting at that point drops the first row below the second, so c, b, a becomes b, c, a.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y + first.getHeight() * 4 / 3f, 0));
        RenameHost.settle();
        assertEquals(Arrays.asList("b.txt", "c.txt", "a.txt"), names(screen));

        // A swipe on the third row removes it.
        float third = y + first.getHeight() * 2;
        // Step 0 is DOWN, steps 1 to 3 are MOVE and step 4 is UP, each a quarter row width further
        // right, so the finger ends one full width to the right. With no idle in between, this
        // gesture never becomes a hold.
        for (int step = 0; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(200, 200 + step * 20, step == 0 ? MotionEvent.ACTION_DOWN
                    : step < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + step * first.getWidth() / 4f, third, 0));
        }
        // The count is polled rather than asserted straight after UP. a.txt, the third row, leaves
        // the list, while b and c keep their order.
        TestHost.waitUntil(() -> screen.adapter.items.size() == 2);
        assertEquals(Arrays.asList("b.txt", "c.txt"), names(screen));

        // The remove button asks first; only the positive button of the R.string.qdqbnrm dialog
        // empties the list and shows emptyView.
        screen.removeButton.performClick();
        RenameHost.clickButton(screen.getString(R.string.qdqbnrm), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, screen.adapter.items.size());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void anEmptyListAndTheFreeQuotaStopANonMember() throws Exception {
        String[] files = new String[12];
        for (int i = 0; i < files.length; i++) {
            // i from 0 to 11 gives the twelve names f10.txt through f21.txt, two more than the
            // quota checked below.
            files[i] = "f" + (10 + i) + ".txt";
        }
        RenameHost.folder(files);
        BrPrefixNameActivity screen = RenameHost.open(BrPrefixNameActivity.class);
        // With nothing picked yet, OK ends in the R.string.hxmysmkycld toast.
        RenameHost.clickItem(1);
        screen.okButton.performClick();
        RenameHost.settle();
        assertEquals(screen.getString(R.string.hxmysmkycld), ShadowToast.getTextOfLatestToast());

        screen.showAddChoices();
        ItemSelectDialog pick = RenameHost.openPickDialog(screen);
        // Select-all in the pick dialog stops at 10 of the 12 files.
        pick.btnAll.performClick();
        TestHost.waitUntil(() -> pick.selectedFiles.size() == 10);
        // Tapping a further row opens the quota dialog, R.string.fvipzdzcbgyphy formatted with 10
        // and R.string.wxz. Its positive button leaves the selection at 10.
        RenameHost.tapRow(pick, 11);
        String quota = screen.getString(R.string.fvipzdzcbgyphy, 10, screen.getString(R.string.wxz));
        RenameHost.clickButton(quota, DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, pick.selectedFiles.size());
        // Confirming moves the 10 into the list. The add menu item then only toasts the same quota
        // text and leaves no dialog showing.
        RenameHost.confirm(pick, screen.adapter.items, 10);
        shadowOf(screen).clickMenuItem(R.id.action_add);
        RenameHost.settle();
        assertEquals(quota, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
    }

    @Test
    public void aTakenNameGetsTheProvidersNumberAndAVanishedFileStopsTheRun() throws Exception {
        // x_b.txt already exists, so prefixing b.txt with "x_" clashes with it.
        File dir = RenameHost.folder("a.txt", "b.txt", "c.txt", "x_b.txt");
        // With Folder.numbered set, the clash ends in the numbered name x_b (1).txt that the
        // asserts expect.
        RenameHost.Folder.numbered = true;
        BrPrefixNameActivity screen = RenameHost.open(BrPrefixNameActivity.class);
        RenameHost.pickFolder(screen, screen.adapter.items, 4);
        // c.txt is deleted after it is already in the list, so the run meets a missing file at the
        // third item.
        new File(dir, "c.txt").delete();
        // pendingPrefix is set directly, so the rename dialog only needs its positive button.
        screen.pendingPrefix = "x_";
        screen.renameButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RenameHost.settle();
        screen.okButton.performClick();

        // The run stops with the R.string.wjbcz toast; only a.txt and b.txt were renamed, and they
        // have the only two records.
        TestHost.waitUntil(() -> screen.getString(R.string.wjbcz).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("x_a.txt", "x_b (1).txt", "x_b.txt"), RenameHost.names(dir));
        // The item keeps the numbered name, not the requested x_b.txt.
        assertEquals("x_b (1).txt", ((RenameItem) screen.adapter.items.get(1)).newName);
        assertEquals(Arrays.asList("a.txt>x_a.txt:2", "b.txt>x_b (1).txt:2"), RenameHost.records(screen));
        // The vanished c.txt's item ends with status 3, while x_b.txt's item, after the stop, is
        // still 0.
        assertEquals(3, ((RenameItem) screen.adapter.items.get(2)).status);
        assertEquals(0, ((RenameItem) screen.adapter.items.get(3)).status);
    }

    /**
     * Returns each item's originalName in adapter order, which is the order the list shows.
     */
    private static List<String> names(BrPrefixNameActivity screen) {
        List<String> names = new ArrayList<>();
        for (Object item : screen.adapter.items) {
            names.add(((RenameItem) item).originalName);
        }
        return names;
    }
}
