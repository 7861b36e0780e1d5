/*
 * Shows a list of files that the user can add to, sort, reorder and remove, and renames them in
 * the background using a date-time format chosen in a dialog. initContent builds the list, its
 * adapter and touch helper, the format dialog (with this activity as presenter and listener), and
 * click listeners that all route back here by a numeric tag. New file picks come in through
 * onFilesChanged and go to a background RenameDispatcher. Progress comes back through the
 * ItemUpdater callbacks, which find the row with indexOf and post the UI update through
 * runOnSafeUiThread. onRenameFinished ends a run with a dialog that carries the rename history.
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
import android.widget.CheckBox;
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
import unnamed.CheckChangeListener;
import unnamed.Constants;
import unnamed.DemoWatermarkDialog;
import unnamed.DialogClickListener;
import unnamed.DialogAction;
import unnamed.DialogViewClickListener;
import unnamed.FileEntry;
import unnamed.FileItemTask;
import unnamed.FileItemTextTask;
import unnamed.FileListAdapter;
import unnamed.FileRenamer;
import unnamed.FileTimeClickListener;
import unnamed.RenameItemComparator;
import unnamed.FileTimeTask;
import unnamed.ItemCallback;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ItemUpdater;
import unnamed.RadioCheckListener;
import unnamed.RenameDispatcher;
import unnamed.RenameItem;

public class BrFileTimeActivity extends BatchRenameBaseActivity implements ItemUpdater {
    /**
     * Zero, set in the static block; it is both the adapter's single item view type and the
     * starting sortMode.
     */
    public static final int defaultValue;
    public final ActivityResultHelper activityResultHelper = new ActivityResultHelper();
    public ViewGroup adContainer = null;
    public RecyclerView fileList = null;
    public FileListAdapter adapter = null;
    public TextView sortMethodText = null;
    public View emptyView = null;
    public View removeButton = null;
    public View renameButton = null;
    public Button okButton = null;
    public DemoWatermarkDialog timeDialog = null;
    /**
     * Starting sort; initContent assigns the same comparator again together with its label, so the
     * order and the label text agree.
     */
    public Comparator sortComparator = new RenameItemComparator(false, 1);
    public FileRenamer fileRenamer = null;
    public int sortMode = defaultValue;

    static {
        defaultValue = 0;
        // Reading the field makes sure its holder class is initialized
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] newFiles) {
        // The loading indicator goes up before the background job starts. The folder flag and the
        // new files pass through to RenameDispatcher unchanged.
        showProgressDialog(R.string.lib_common_jzz);
        BackgroundExecutor.execute(new RenameDispatcher(8, this, newFiles, folder));
    }

    /**
     * Offers two choices; the tapped index goes to DialogClickListener tag 3, which decides what
     * happens next. It is reached from the add action for members, or for non-members who still
     * have free slots.
     */
    public final void showSelectionDialog() {
        ArrayList items = new ArrayList();
        items.add(getString(R.string.zxygwjj));
        items.add(getString(R.string.lib_common_qx));
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        // toArray with a zero-length String array returns a String[], which is why the cast to
        // CharSequence[] holds.
        builder.setItems((CharSequence[]) items.toArray(new String[0]), new DialogClickListener(this, 3));
        builder.create().show();
    }

    @Override
    public final void onRenameReverted() {
        // Single-button alert; the button is handled by DialogClickListener tag 2.
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new DialogClickListener(this, 2));
    }

    @Override
    public final void initContent(Bundle bundle) {
        // Keeps the display on while this screen is in front, so it does not turn off during a
        // long run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_br_file_time);

        initToolbar();
        setTitle(R.string.pljwjsj);

        this.adContainer = findViewById(R.id.ll_ad);
        this.fileList = findViewById(R.id.rv_files);
        this.sortMethodText = findViewById(R.id.tv_sort_method);
        this.removeButton = findViewById(R.id.btn_remove);
        this.renameButton = findViewById(R.id.btn_rename);
        this.okButton = findViewById(R.id.btn_ok);
        this.emptyView = findViewById(R.id.v_empty);
        // The format dialog is set up field by field: view references start null, prefix and
        // suffix both start enabled, the default pattern is yyyy-MM-dd_HH_mm_ss, and this activity
        // is the presenter.
        DemoWatermarkDialog dialog = new DemoWatermarkDialog(this, 1);
        dialog.contentView = null;
        dialog.container = null;
        dialog.dateButton = null;
        dialog.previewText = null;
        dialog.styleGroup = null;
        dialog.delimiterCheck = null;
        dialog.saveButton = null;
        dialog.listener = null;
        dialog.prefixEnabled = true;
        dialog.suffixEnabled = true;
        dialog.format = "yyyy-MM-dd_HH_mm_ss";
        dialog.presenter = this;
        // The layout must be set before the findViewById calls below, or they return null.
        dialog.setContentView(R.layout.dialog_file_time);

        dialog.container = dialog.findViewById(R.id.ll_area_ad);

        TextView titleText = dialog.findViewById(R.id.tv_title);
        dialog.contentView = dialog.findViewById(R.id.itv_close);
        dialog.dateButton = dialog.findViewById(R.id.btn_format);
        dialog.previewText = dialog.findViewById(R.id.tv_demo);
        dialog.styleGroup = dialog.findViewById(R.id.rg_num_pos);
        dialog.delimiterCheck = dialog.findViewById(R.id.cb_delimeter);
        dialog.saveButton = dialog.findViewById(R.id.btn_save);

        ((Button) dialog.dateButton).setOnClickListener(new DialogViewClickListener(dialog, 0));
        ((CheckBox) dialog.delimiterCheck).setOnCheckedChangeListener(new CheckChangeListener(dialog, 5));
        dialog.contentView.setOnClickListener(new DialogViewClickListener(dialog, 1));
        dialog.saveButton.setOnClickListener(new DialogViewClickListener(dialog, 2));
        dialog.styleGroup.setOnCheckedChangeListener(new RadioCheckListener(3, dialog));
        dialog.setOnCancelListener(new CancelListener(4));
        // Neither back nor a touch outside closes the dialog, so the user leaves it through its
        // own buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Called only after every field and view above is in place.
        dialog.updateText();

        timeDialog = dialog;
        // From here the dialog reports its results to this activity.
        timeDialog.listener = this;

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fileList.setLayoutManager(manager);
        adapter = new FileListAdapter(this);
        // Every row uses view type 0.
        adapter.addItemType(defaultValue, R.layout.activity_br_file_time_item);
        // Tag 1 handles a tap on a row and tag 2 a long press; both call back into this activity.
        adapter.itemClickListener = new ItemCallback(this, 1);
        adapter.itemLongClickListener = new ItemCallback(this, 2);
        fileList.setAdapter(adapter);

        // Wraps the adapter so that ItemTouchHelper can pass row touch gestures on to it.
        ItemTouchCallbackAdapter callback = new ItemTouchCallbackAdapter(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(fileList);

        // The helper needs the activity before any result arrives; onActivityResult forwards
        // results to it first.
        activityResultHelper.activity = this;
        runOnSafeUiThread(new FileTimeTask(this, 4));

        // One listener class serves the sort label and the three buttons, and the second argument
        // (0 to 3) picks the action.
        sortMethodText.setOnClickListener(new FileTimeClickListener(this, 0));
        removeButton.setOnClickListener(new FileTimeClickListener(this, 1));
        renameButton.setOnClickListener(new FileTimeClickListener(this, 2));
        okButton.setOnClickListener(new FileTimeClickListener(this, 3));

        sortComparator = new RenameItemComparator(false, 1);
        sortMethodText.setText(R.string.jtawjmcsx);

        // FileRenamer gets the app as BCApp and this activity, which implements ItemUpdater and so
        // receives the progress callbacks.
        fileRenamer = new FileRenamer((BCApp) app, this);
    }

    @Override
    public final void onItemChanged(RenameItem renameItem) {
        // indexOf returns -1 when the item is no longer in the list, and the row update is then
        // skipped.
        int index = adapter.items.indexOf(renameItem);
        if (index >= 0) {
            runOnSafeUiThread(new FileItemTask(this, index, 0));
        }
    }

    @Override
    public final void onItemError(RenameItem item, String value) {
        int index = adapter.items.indexOf(item);
        // Same task class as onItemMessage; tag 0 here, tag 1 there.
        runOnSafeUiThread(new FileItemTextTask(this, index, value, 0));
    }

    @Override
    public final void onItemMessage(RenameItem item, String value) {
        int index = adapter.items.indexOf(item);
        runOnSafeUiThread(new FileItemTextTask(this, index, value, 1));
    }

    @Override
    public final void onRenameFinished(int count, List history) {
        // The score is deducted only when at least one file was renamed; a run with count 0 still
        // shows the closing dialog.
        if (count > 0) {
            deductScore("date_score", getString(R.string.pljwjsj));
        }
        // The first button goes to DialogClickListener tag 1; the second runs DialogAction 11,
        // which holds the history list.
        showConfirmDialog(R.string.ts, R.string.qbwjcmmwc, R.string.ckjl, new DialogClickListener(this, 1),
                R.string.qxcmm, new DialogAction(11, this, history));
    }

    @Override
    public final void onItemDone(RenameItem renameItem) {
        int index = adapter.items.indexOf(renameItem);
        if (index >= 0) {
            runOnSafeUiThread(new FileItemTask(this, index, 1));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleResult returns true when it has used the result; otherwise the base class gets it.
        if (!activityResultHelper.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);
        // An item with a custom action view does not reach onOptionsItemSelected by itself. Each
        // such view therefore gets a click listener that calls it, and that listener opens the
        // overflow menu when it returns false.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem menuItem = menu.getItem(i);
            View view = menuItem.getActionView();
            if (view != null) {
                view.setOnClickListener((v) -> {
                    if (!onOptionsItemSelected(menuItem)) {
                        openOptionsMenu();
                    }
                });
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the add action is handled, and the method returns true for every item.
        if (menuItem.getItemId() == R.id.action_add) {
            if (isMember()) {
                showSelectionDialog();
            } else {
                // For a non-member, the current row count goes to getRemainingFreeCount. A result
                // of 0 or less shows a message containing the number 10 instead of the selection
                // dialog.
                int count = adapter.items.size();
                int remaining = getRemainingFreeCount(count);
                if (remaining <= 0) {
                    // When vipEnabled is set, the message version that takes an extra string
                    // argument is used; otherwise the shorter one is used.
                    if (!isMember() && ((BCApp) app).vipEnabled) {
                        showMessage(1, getString(R.string.fvipzdzcbgyphy, 10, getString(R.string.wxz)));
                    } else {
                        showMessage(1, getString(R.string.zdzcbgwjhy, 10));
                    }
                } else showSelectionDialog();
            }
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs one second after each resume, posted on the ad container's handler.
        adContainer.postDelayed(new FileTimeTask(this, 0), 1_000L);
    }

}
