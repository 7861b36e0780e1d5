/*
 * Hosts the batch rename list and the dialog that collects the new name and the numbering
 * settings. initContent builds the RenameDialog first: it resets the dialog's fields, sets its
 * layout, looks up its views and attaches close, save, radio-group and text listeners. It then
 * makes the dialog non-cancelable, draws the first demo and registers this activity as its
 * listener. The list, buttons and touch handling are then wired to the RenameItemListener,
 * RenameClickListener and RenameRefresh variants. Files arrive through onFilesChanged and
 * RenameDispatcher 10 on BackgroundExecutor, and a finished run deducts "rename_score" when
 * anything succeeded.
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
import unnamed.CancelListener;
import unnamed.ClickListener;
import unnamed.DialogAction;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ItemUpdater;
import unnamed.RadioCheckListener;
import unnamed.RenameClickListener;
import unnamed.RenameDialog;
import unnamed.RenameDialogClickListener;
import unnamed.RenameDialogListener;
import unnamed.RenameDispatcher;
import unnamed.RenameIndexTask;
import unnamed.RenameItem;
import unnamed.RenameItemListener;
import unnamed.RenameItemTask;
import unnamed.RenameRefresh;
import unnamed.RenameTextWatcher;

/**
 * Batch rename screen; same structure as BrPrefixNameActivity, plus the rename dialog built in
 * initContent.
 */
public class BrRenameActivity extends BatchRenameBaseActivity implements ItemUpdater {
    public static final int ZERO = 0;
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
     * Built and fully wired in initContent, which does not show it.
     */
    public RenameDialog renameDialog = null;
    /**
     * Stays null until initContent assigns RenameItemComparator(false, 1).
     */
    public Comparator comparator = null;
    /**
     * Created in initContent with this activity as its second argument.
     */
    public FileRenamer fileRenamer = null;
    public int sortIndex = 0;

    @Override
    public final void initContent(Bundle b) {
        // keep the screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_br_rename);
        this.initToolbar();
        this.setTitle(R.string.plcmm);
        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodView = findViewById(R.id.tv_sort_method);
        removeButton = findViewById(R.id.btn_remove);
        renameButton = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        // The view fields are set to null and numberFirst to false, then filled from the dialog's
        // own layout below.
        RenameDialog dialog = new RenameDialog(this);
        dialog.closeButton = null;
        dialog.adContainer = null;
        dialog.newNameInput = null;
        dialog.numberLengthInput = null;
        dialog.demoView = null;
        dialog.numberPositionGroup = null;
        dialog.saveButton = null;
        dialog.listener = null;
        dialog.numberFirst = false;
        dialog.activity = this;
        // setContentView has to come before the dialog's findViewById calls, which would otherwise
        // return null.
        dialog.setContentView(R.layout.dialog_rename);
        dialog.adContainer = dialog.findViewById(R.id.ll_area_ad);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        dialog.closeButton = dialog.findViewById(R.id.itv_close);
        dialog.newNameInput = dialog.findViewById(R.id.et_new_name);
        dialog.numberLengthInput = dialog.findViewById(R.id.et_number_length);
        dialog.demoView = dialog.findViewById(R.id.tv_demo);
        dialog.numberPositionGroup = dialog.findViewById(R.id.rg_num_pos);
        dialog.saveButton = dialog.findViewById(R.id.btn_save);
        // Close and save share one listener class, told apart by 0 and 1.
        dialog.closeButton.setOnClickListener(new RenameDialogClickListener(dialog, 0));
        dialog.saveButton.setOnClickListener(new RenameDialogClickListener(dialog, 1));
        // Changes in the number position group go to RadioCheckListener variant 4 with the dialog.
        dialog.numberPositionGroup.setOnCheckedChangeListener(new RadioCheckListener(4, dialog));
        // One watcher instance serves both inputs, so editing either the name or the number length
        // runs the same handler.
        RenameTextWatcher textWatcher = new RenameTextWatcher(dialog, 2);
        dialog.newNameInput.addTextChangedListener(textWatcher);
        dialog.numberLengthInput.addTextChangedListener(textWatcher);
        // The cancel listener is registered, but with setCancelable(false) the back key and
        // outside taps cannot cancel the dialog.
        dialog.setOnCancelListener(new CancelListener(6));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Fills the demo view once from the inputs as laid out, before any text change has fired
        // the watcher.
        dialog.updateDemo();
        renameDialog = dialog;
        // Set last, after renameDialog is stored, so the dialog reports to this activity.
        dialog.listener = this;

        adapter = new FileListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        fileList.setLayoutManager(layoutManager);
        // Only item type 0 is registered, so every row uses activity_br_rename_item.
        adapter.addItemType(0, R.layout.activity_br_rename_item);
        // Click and long click both use RenameItemListener and are told apart by variants 1 and 2.
        adapter.itemClickListener = new RenameItemListener(this, 1);
        adapter.itemLongClickListener = new RenameItemListener(this, 2);
        fileList.setAdapter(adapter);

        // ItemTouchCallbackAdapter handles row touch gestures against the same adapter as the
        // list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallbackAdapter(adapter));
        itemTouchHelper.attachToRecyclerView(fileList);

        activityResultHelper.activity = this;

        // RenameRefresh variant 4 is posted through runOnSafeUiThread before the buttons get their
        // listeners.
        runOnSafeUiThread(new RenameRefresh(this, 4));
        sortMethodView.setOnClickListener(new RenameClickListener(this, 0));
        removeButton.setOnClickListener(new RenameClickListener(this, 1));
        renameButton.setOnClickListener(new RenameClickListener(this, 2));
        okButton.setOnClickListener(new RenameClickListener(this, 3));

        // The label set next must match this comparator, so change both together.
        comparator = new RenameItemComparator(false, 1);
        sortMethodView.setText(R.string.jtawjmcsx);
        fileRenamer = new FileRenamer((BCApp) app, this);
        // With hasAppIdSuffix001 true, loadAds(false, false) runs at once. Otherwise RenameRefresh
        // variant 5 is posted on adContainer to run 30000 ms (30 s) later.
        if (hasAppIdSuffix001()) {
            this.loadAds(false, false);
        } else {
            adContainer.postDelayed(new RenameRefresh(this, 5), 30000L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume posts RenameRefresh variant 0 after 1000 ms on adContainer, which
        // initContent sets and which must not be null here.
        adContainer.postDelayed(new RenameRefresh(this, 0), 1000L);
    }

    /**
     * Offers two entries, zxygwjj at position 0 and lib_common_qx at position 1;
     * RenameDialogListener variant 0 gets the tapped position.
     */
    public final void showAddChoices() {
        ArrayList list = new ArrayList();
        list.add(this.getString(R.string.zxygwjj));
        list.add(this.getString(R.string.lib_common_qx));
        String[] array = (String[]) list.toArray(new String[0]);
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(array, new RenameDialogListener(this, 0));
        builder.create().show();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_br_rename, menu);
        int i = 0;
        while (i < menu.size()) {
            final MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view != null) {
                // Action views do not forward taps to onOptionsItemSelected, so each gets
                // ClickListener 19 with its item.
                view.setOnClickListener(new ClickListener(19, this, item));
            }
            i += 1;
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Members always reach the add dialog, and non-members do while getRemainingFreeCount for
        // the current size is above zero. After that a message formatted with 10 is shown, with
        // the VIP wording only when BCApp.vipEnabled is true.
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
        // Returning true for every item keeps super.onOptionsItemSelected from running.
        return true;
    }

    @Override
    public final void onRenameFinished(int successCount, List newRecords) {
        if (successCount > 0) {
            // Deducted once per run and only when successCount is above zero; a run where every
            // file failed costs nothing.
            deductScore("rename_score", this.getString(R.string.plcmm));
        }
        // The positive choice goes to RenameDialogListener variant 2, and DialogAction 13 is given
        // the newRecords from this run.
        showConfirmDialog(R.string.ts, R.string.qbwjcmmwc, R.string.ckjl,
                new RenameDialogListener(this, 2), R.string.qxcmm, new DialogAction(13, this, newRecords));
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] fileEntries) {
        this.showProgressDialog(R.string.lib_common_jzz);
        // The entries and the folder flag go to RenameDispatcher 10 off the UI thread, after the
        // progress dialog is shown.
        BackgroundExecutor.execute(new RenameDispatcher(10, this, fileEntries, folder));
    }

    @Override
    public final void onItemChanged(RenameItem fileEntity) {
        // indexOf gives -1 when the item has left the list, and then no task is posted.
        int index = adapter.items.indexOf(fileEntity);
        if (index >= 0) {
            this.runOnSafeUiThread(new RenameIndexTask(this, index, 0));
        }
    }

    @Override
    public final void onItemDone(RenameItem fileEntity) {
        int index = adapter.items.indexOf(fileEntity);
        if (index >= 0) {
            // After the same position lookup as onItemChanged, RenameIndexTask gets variant 1
            // instead of 0.
            this.runOnSafeUiThread(new RenameIndexTask(this, index, 1));
        }

    }

    @Override
    public final void onItemError(RenameItem fileEntity, String error) {
        int index = adapter.items.indexOf(fileEntity);
        // RenameItemTask variant 0 carries the error text; onItemMessage passes the same arguments
        // with variant 1.
        this.runOnSafeUiThread(new RenameItemTask(this, index, error, 0));
    }

    @Override
    public final void onItemMessage(RenameItem fileEntity, String error) {
        int index = adapter.items.indexOf(fileEntity);
        this.runOnSafeUiThread(new RenameItemTask(this, index, error, 1));
    }

    @Override
    public final void onRenameReverted() {
        // The ycx alert's confirm goes to RenameDialogListener variant 3.
        this.showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new RenameDialogListener(this, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleResult gets the result first; the base class sees it only when that call returns
        // false.
        if (!this.activityResultHelper.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
