/*
 * Shows a vertical list of files for the prefix batch operation and drives it from the toolbar,
 * the buttons and background callbacks. initContent finds the views and registers the single row
 * type on FileListAdapter, along with its click, long-click and touch handlers. It then wires the
 * four buttons to PrefixClickListener variants 0 to 3. Picked files reach onFilesChanged, which
 * shows a progress dialog and hands the entries to RenameDispatcher on BackgroundExecutor. The
 * item callbacks turn a RenameItem into its position in adapter.items and post the matching UI
 * task through runOnSafeUiThread, and onRenameFinished closes a run.
 */
package com.garrolix.batchrename.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ActivityResultHelper;
import unnamed.AlertDialogBuilder;
import unnamed.BackgroundExecutor;
import unnamed.ClickListener;
import unnamed.DialogAction;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ItemUpdater;
import unnamed.PrefixClickListener;
import unnamed.PrefixDialogListener;
import unnamed.PrefixIndexTask;
import unnamed.PrefixItemListener;
import unnamed.PrefixItemTask;
import unnamed.PrefixRefresh;
import unnamed.RenameDispatcher;
import unnamed.RenameItem;

public class BrPrefixNameActivity extends BatchRenameBaseActivity implements ItemUpdater {
	public static final int ZERO = 0;
	/**
	 * initContent links this helper to the activity. onActivityResult offers every result to it
	 * before the base class sees it.
	 */
	public final ActivityResultHelper activityResultHelper = new ActivityResultHelper();
	public ViewGroup adContainer = null;
	public RecyclerView fileList = null;
	public FileListAdapter adapter = null;
	public TextView sortMethodView = null;
	public View emptyView = null;
	public View removeButton = null;
	public View renameButton = null;
	public Button okButton = null;
	/**
	 * The same comparator is assigned again in initContent; change both to alter the initial
	 * order.
	 */
	public Comparator comparator = new RenameItemComparator(false, 1);
	/**
	 * Created in initContent with this activity as its second argument; it stays null before that.
	 */
	public FileRenamer fileRenamer = null;
	public int sortIndex = 0;
    public String pendingPrefix = null;

    @Override
    public final void initContent(Bundle b) {
        // keep the screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout has to be set before the findViewById calls below, or they return null.
        this.setContentView(R.layout.activity_br_prefix_name);
        this.initToolbar();
        this.setTitle(R.string.pljqz);
        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodView = findViewById(R.id.tv_sort_method);
        removeButton = findViewById(R.id.btn_remove);
        renameButton = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        adapter = new FileListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        fileList.setLayoutManager(layoutManager);
        // Only item type 0 is registered, so every row uses activity_br_prefix_name_item.
        adapter.addItemType(0, R.layout.activity_br_prefix_name_item);
        // Click and long click share PrefixItemListener and are told apart by the second argument,
        // 1 or 2.
        adapter.itemClickListener = new PrefixItemListener(this, 1);
        adapter.itemLongClickListener = new PrefixItemListener(this, 2);
        fileList.setAdapter(adapter);

        // Touch gestures on rows go to ItemTouchCallbackAdapter, which works on the same adapter
        // as the list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallbackAdapter(adapter));
        itemTouchHelper.attachToRecyclerView(fileList);

        activityResultHelper.activity = this;

        // PrefixRefresh variant 5 is posted through runOnSafeUiThread rather than run inline,
        // before the buttons get their listeners.
        runOnSafeUiThread(new PrefixRefresh(this, 5));
        sortMethodView.setOnClickListener(new PrefixClickListener(this, 0));
        removeButton.setOnClickListener(new PrefixClickListener(this, 1));
        renameButton.setOnClickListener(new PrefixClickListener(this, 2));
        okButton.setOnClickListener(new PrefixClickListener(this, 3));

        comparator = new RenameItemComparator(false, 1);
        // The label matches the comparator just assigned; keep the two in step when changing the
        // default sort.
        sortMethodView.setText(R.string.jtawjmcsx);
        fileRenamer = new FileRenamer((BCApp) app, this);
        // With hasAppIdSuffix001 true, loadAds(false, false) runs at once. Otherwise PrefixRefresh
        // variant 0 is posted on adContainer to run 30000 ms (30 s) later.
        if (hasAppIdSuffix001()) {
            this.loadAds(false, false);
        } else {
            adContainer.postDelayed(new PrefixRefresh(this, 0), 30000L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume posts PrefixRefresh variant 4 one second later on adContainer, which
        // initContent assigns and which must not be null here.
        adContainer.postDelayed(new PrefixRefresh(this, 4), 1000L);
    }

    /**
     * Offers two entries, zxygwjj at position 0 and lib_common_qx at position 1;
     * PrefixDialogListener variant 0 receives the tapped position.
     */
    public final void showAddChoices() {
        ArrayList list = new ArrayList();
        list.add(this.getString(R.string.zxygwjj));
        list.add(this.getString(R.string.lib_common_qx));
        // setItems needs a String array, so the raw list is copied into one.
        String[] array = (String[]) list.toArray(new String[0]);
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(array, new PrefixDialogListener(this, 0));
        builder.create().show();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_br_rename, menu);
        int i = 0;
        // Taps on a menu item's action view do not reach onOptionsItemSelected by themselves, so
        // each such view gets a ClickListener (17) carrying its item.
        while (i < menu.size()) {
            final MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view != null) {
                view.setOnClickListener(new ClickListener(17, this, item));
            }
            i += 1;
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Members always get the add dialog. A non-member gets it while getRemainingFreeCount for
        // the current list size is above zero. Past that, one of two messages formatted with the
        // number 10 is shown, the VIP one only when vipEnabled is set on BCApp.
        if (menuItem.getItemId() == R.id.action_add) {
            if (this.isMember()) {
                this.showAddChoices();
            } else if (this.getRemainingFreeCount(adapter.items.size()) > 0) {
                this.showAddChoices();
            } else if (!isMember() && ((BCApp) this.app).vipEnabled) {
                this.showMessage(1, this.getString(R.string.fvipzdzcbgyphy, 10, this.getString(R.string.wxz)));
            } else {
                this.showMessage(1, this.getString(R.string.zdzcbgwjhy, 10));
            }
        }
        // Returns true for every item, so super.onOptionsItemSelected is never reached.
        return true;
    }

    @Override
    public final void onRenameFinished(int successCount, List newRecords) {
        // The "prefix_score" deduction happens once per run, and only if at least one file
        // succeeded; a run with successCount 0 costs nothing.
        if (successCount > 0) {
            deductScore("prefix_score", this.getString(R.string.pljqz));
        }
        // The positive button goes to PrefixDialogListener variant 2, and the second action,
        // DialogAction 12, is given the newRecords of this run.
        showConfirmDialog(R.string.ts, R.string.qbwjcmmwc, R.string.ckjl,
                new PrefixDialogListener(this, 2), R.string.qxcmm, new DialogAction(12, this, newRecords));
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] fileEntries) {
        this.showProgressDialog(R.string.lib_common_jzz);
        // Loading runs off the UI thread; RenameDispatcher 9 gets the entries and the folder flag
        // after the progress dialog is up.
        BackgroundExecutor.execute(new RenameDispatcher(9, this, fileEntries, folder));
    }

    @Override
    public final void onItemChanged(RenameItem fileEntity) {
        // indexOf compares with equals and gives -1 when the item has left the list; then no
        // update is posted.
        int index = adapter.items.indexOf(fileEntity);
        if (index >= 0) {
            this.runOnSafeUiThread(new PrefixIndexTask(this, index, 0));
        }
    }

    @Override
    public final void onItemDone(RenameItem fileEntity) {
        // Same lookup as onItemChanged, but PrefixIndexTask gets variant 1 instead of 0.
        int index = adapter.items.indexOf(fileEntity);
        if (index >= 0) {
            this.runOnSafeUiThread(new PrefixIndexTask(this, index, 1));
        }
    }

    @Override
    public final void onItemError(RenameItem fileEntity, String error) {
        int index = adapter.items.indexOf(fileEntity);
        // PrefixItemTask carries the error text with variant 0; onItemMessage passes the same
        // arguments with variant 1.
        this.runOnSafeUiThread(new PrefixItemTask(this, index, error, 0));
    }

    @Override
    public final void onItemMessage(RenameItem fileEntity, String error) {
        int index = adapter.items.indexOf(fileEntity);
        this.runOnSafeUiThread(new PrefixItemTask(this, index, error, 1));
    }

    @Override
    public final void onRenameReverted() {
        // Shows the ycx alert, whose confirm goes to PrefixDialogListener variant 3.
        this.showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new PrefixDialogListener(this, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets first pick; the base class sees the result only when handleResult
        // returns false.
        if (!this.activityResultHelper.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
