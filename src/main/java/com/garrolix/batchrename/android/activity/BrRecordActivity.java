/*
 * Lists rename records, lets the user select, delete or revert them, and shows revert progress.
 * initContent registers three row types on ItemBinder and attaches row-click and scroll listeners.
 * It then shows a progress dialog and loads records with RecordLoader on BackgroundExecutor,
 * starting at initialPosition. Selection only touches rows of itemType 0, so other row types are
 * left out of select all and out of the selection passed to the revert and delete actions.
 * deleteRecords removes rows from t_record one id at a time in the app's SQLCipher database and
 * then posts a refresh.
 */
package com.garrolix.batchrename.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import unnamed.AnalyticsTracker;
import unnamed.BackgroundExecutor;
import unnamed.ClickListener;
import unnamed.Constants;
import unnamed.DisplayUtils;
import unnamed.IndexedRunnable;
import unnamed.ItemBinder;
import unnamed.ListRowClickListener;
import unnamed.ItemUpdater;
import unnamed.ListScrollListener;
import unnamed.LoginManager;
import unnamed.RecordDialogListener;
import unnamed.RecordListAction;
import unnamed.RecordLoader;
import unnamed.RecordRefresh;
import unnamed.RenameItem;
import unnamed.RecordRevertErrorTask;

public class BrRecordActivity extends BatchRenameBaseActivity implements ItemUpdater {
	public ViewGroup adContainer = null;
	public static final Constants lock = new Constants();

    public int pendingIndex = 0;
    public ListView listView = null;
    public ItemBinder recordAdapter = null;
    public RecordLoader recordLoader = null;
    public boolean allLoaded = false;
    /**
     * Start position handed to the first background load; it is 0 unless changed before
     * initContent runs.
     */
    public int initialPosition = 0;

	@Override
    public final void initContent(Bundle b) {
        this.setContentView(R.layout.activity_br_record);
        this.initToolbar();
        this.setTitle(R.string.zhjl);
        adContainer = findViewById(R.id.ll_ad);
        listView = findViewById(R.id.lv_task);
        // The ListView shows v_empty_tips by itself whenever the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.v_empty_tips));

        ItemBinder adapter = new ItemBinder(this);
        adapter.activity = this;
        DisplayUtils.dpToPx(this, 46.0f);
        this.recordAdapter = adapter;
        // Type 1 uses the pin layout and is the only type registered with true, and type 2 uses
        // activity_br_list_ad_item. Type 0 is an ordinary record and the only type that selection
        // works on.
        adapter.addType(1, R.layout.activity_br_record_pin, true);
        adapter.addType(2, R.layout.activity_br_list_ad_item, false);
        adapter.addType(0, R.layout.activity_br_record_item, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListRowClickListener(2, this));

        RecordLoader taskLoader = new RecordLoader((BCApp) this.app, this);
        // host must be set before the lines below, which call host.showProgressDialog.
        taskLoader.host = this;
        this.recordLoader = taskLoader;
        listView.setOnScrollListener(new ListScrollListener(0, this));
        taskLoader = this.recordLoader;
        int initialPosition = this.initialPosition;
        // The dialog goes up on the calling thread before the load starts in the background.
        // IndexedRunnable variant 6 gets the loader and the start position.
        taskLoader.host.showProgressDialog();
        BackgroundExecutor.execute(new IndexedRunnable(taskLoader, initialPosition, 6));
        if (hasAppIdSuffix001()) {
            loadAds(false, false);
        } else {
            // Without hasAppIdSuffix001, RecordRefresh variant 2 runs 30000 ms (30 s) later on
            // adContainer; with it, loadAds(false, false) runs at once.
            adContainer.postDelayed(new RecordRefresh(this, 2), 30000L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted one second after each resume; adContainer is set in initContent and must not be
        // null here.
        adContainer.postDelayed(new RecordRefresh(this, 1), 1000L);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_br_record, menu);
        int i = 0;
        while (i < menu.size()) {
            final MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view != null) {
                // Taps on action views do not reach onOptionsItemSelected by themselves, so each
                // gets a ClickListener (18) with its item.
                view.setOnClickListener(new ClickListener(18, this, item));
            }
            i += 1;
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.action_clear_all) {
            // Clearing everything asks first; RecordDialogListener variant 1 handles the confirm.
            this.showConfirmDialog(R.string.ts, R.string.qdscsydjlm, R.string.qd, new RecordDialogListener(this, 1), R.string.qx);
        } else if (itemId == R.id.action_select_all) {
            this.selectAllRecords();
        } else if (itemId == R.id.action_revoke_renames) {
            // Checks run in order: an empty selection shows a toast and a guest is sent to login.
            // Only a signed-in user with at least one selected record sees the confirm, whose
            // RecordListAction variant 1 holds the selection.
            AnalyticsTracker.getInstance().trackEvent(this.app, "point_133");
            final ArrayList selectedRecords = this.getSelectedRecords();
            if (selectedRecords.size() <= 0) {
                this.showToast(R.string.qgxxycxdjl);
            } else if (app.isGuest()) {
                LoginManager.getInstance();
                LoginManager.openLoginActivity(this);
            } else {
                this.showConfirmDialog(R.string.ts, R.string.qdcxcmmm, R.string.qd, new RecordListAction(this, selectedRecords, 1), R.string.lib_common_qx);
            }
        } else if (itemId == R.id.action_clear_selects) {
            // Uses the same empty check as revoke, but no login is needed; RecordListAction
            // variant 0 receives the selection.
            final ArrayList selectedRecords = this.getSelectedRecords();
            if (selectedRecords.size() <= 0) {
                this.showToast(R.string.qgxxycxdjl);
            } else {
                this.showConfirmDialog(R.string.ts, R.string.qdscxzdjlm, R.string.qd, new RecordListAction(this, selectedRecords, 0), R.string.qx);
            }
        }
        // Unlike the rename screens, this returns the base class result for every item, handled or
        // not.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs one parameterised delete per record on the caller's thread, skipping null entries and
     * records whose id is null. An empty list only shows and dismisses the dialog before the
     * refresh. Example: records with ids 4, null and 9 give two deletes.
     */
    public final void deleteRecords(final ArrayList<RenameItem> list) {
        this.showProgressDialog(R.string.zzscsj);
        final SQLiteDatabase db = ((BCApp) this.app).database;
        for (int i = 0; i < list.size(); ++i) {
            final RenameItem fe = list.get(i);
            if (fe != null) {
                final Long id = fe.id;
                if (id != null) {
                    db.execSQL("delete from t_record where id =?", new Object[]{id});
                }
            }
        }
        this.dismissDialogSafely();
        // RecordRefresh variant 0 runs on the UI thread after all deletes have been issued.
        this.runOnSafeUiThread(new RecordRefresh(this, 0));
    }

    /**
     * Builds a new list on each call, in adapter order, of type 0 rows that have selected set;
     * rows of other types are left out even if flagged.
     */
    public final ArrayList getSelectedRecords() {
        final List<RenameItem> records = this.recordAdapter.items;
        final ArrayList selected = new ArrayList();
        for (final RenameItem fe : records) {
            if (fe.itemType == 0 && fe.selected) {
                selected.add(fe);
            }
        }
        return selected;
    }

    /**
     * Only sets flags and never clears them; notifyDataSetChanged then redraws every row.
     */
    public final void selectAllRecords() {
        AnalyticsTracker.getInstance().trackEvent(this.app, "point_132");
        final List<RenameItem> records = this.recordAdapter.items;
        for (final RenameItem fe : records) {
            if (fe.itemType == 0) {
                fe.selected = true;
            }
        }
        this.recordAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemChanged(RenameItem fileEntry) {

    }

    @Override
    public final void onItemDone(RenameItem fileEntry) {
        // A record no longer in the list gives -1 and nothing is posted; otherwise IndexedRunnable
        // variant 2 runs for that position on the UI thread.
        int index = this.recordAdapter.items.indexOf(fileEntry);
        if (index >= 0) {
            this.runOnSafeUiThread(new IndexedRunnable(this, index, 2));
        }

    }

    @Override
    public final void onItemError(RenameItem fileEntry, String error) {

    }

    @Override
    public final void onItemMessage(RenameItem fileEntry, String error) {
        int index = this.recordAdapter.items.indexOf(fileEntry);
        if (index >= 0) {
            // RecordRevertErrorTask variant 9 receives the position and the message text; records
            // not in the list are skipped, as in onItemDone.
            this.runOnSafeUiThread(new RecordRevertErrorTask(this, index, error, 9));
        }
    }

    @Override
    public final void onRenameFinished(int successCount, List newRecords) {

    }

    @Override
    public final void onRenameReverted() {
        // After a revert the ycx alert is shown, and its confirm goes to RecordDialogListener
        // variant 0.
        this.showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new RecordDialogListener(this, 0));
    }
}
