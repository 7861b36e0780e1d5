/*
 * Runs the numbering rename screen. initContent builds the layout, a DemoWatermarkDialog with two
 * inputs, a preview, a position group and a delimiter box, a FileListAdapter list with touch-move
 * support, and a FileRenamer that gets this activity as its ItemUpdater. Chosen files go through
 * onFilesChanged to RenameDispatcher on BackgroundExecutor. Results come back through the
 * ItemUpdater callbacks, which turn each item into an adapter position before posting a
 * SerialTextAction or SerialItemAction. Adding files depends on membership or on a remaining free
 * count. All view, dialog and presenter fields are null until initContent runs.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import unnamed.ClickListener;
import unnamed.Constants;
import unnamed.DemoDialogButtonListener;
import unnamed.DemoWatermarkDialog;
import unnamed.DialogAction;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ItemUpdater;
import unnamed.RadioCheckListener;
import unnamed.RenameDispatcher;
import unnamed.RenameItem;
import unnamed.SerialDialogClick;
import unnamed.SerialItemAction;
import unnamed.SerialItemActionListener;
import unnamed.SerialRefresh;
import unnamed.SerialRenameClickListener;
import unnamed.SerialTextAction;
import unnamed.TextWatcherAdapter;

/**
 * Numbering screen whose dialog takes a number length and a start value. Each ItemUpdater callback
 * posts its UI change through runOnSafeUiThread.
 */
public class BrFileSerialActivity extends BatchRenameBaseActivity implements ItemUpdater {

    public static final int defaultSortMode = 0;

    static {
        // reading the field makes sure Constants is initialised
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    /**
     * The helper can serve this screen only after initContent sets its activity field;
     * onActivityResult consults it before super.
     */
    public final ActivityResultHelper activityResultHelper = new ActivityResultHelper();

    /**
     * These references remain null until initContent fills them in, so no listener or callback may
     * run earlier.
     */
    public ViewGroup adContainer = null;
    public RecyclerView fileList = null;
    public FileListAdapter adapter = null;
    public TextView sortMethodView = null;
    public View emptyView = null;
    public View removeView = null;
    public View renameView = null;
    public Button okButton = null;
    public DemoWatermarkDialog serialDialog = null;

    /**
     * Default comparator. initContent sets an equal one again together with its label, so the two
     * must change together.
     */
    public Comparator sortComparator = new RenameItemComparator(false, 1);
    public FileRenamer presenter = null;
    public int selectedCount = 0;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // Keeps the screen from turning off as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_br_file_serial);

        initToolbar();

        setTitle(R.string.wjmjbh);

        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodView = findViewById(R.id.tv_sort_method);
        removeView = findViewById(R.id.btn_remove);
        renameView = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        // Every view field is cleared first. setContentView must then come before the findViewById
        // calls below, since the dialog can only find views in content it already holds.
        DemoWatermarkDialog dialog = new DemoWatermarkDialog(this, 0);
        dialog.contentView = null;
        dialog.container = null;
        dialog.firstInput = null;
        dialog.secondInput = null;
        dialog.previewText = null;
        dialog.styleGroup = null;
        dialog.delimiterCheck = null;
        dialog.saveButton = null;
        dialog.listener = null;
        // Both flags start true and presenter points at this activity before the layout is
        // inflated.
        dialog.prefixEnabled = true;
        dialog.suffixEnabled = true;
        dialog.presenter = this;
        dialog.setContentView(R.layout.dialog_file_serial);
        dialog.container = dialog.findViewById(R.id.ll_area_ad);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        dialog.contentView = dialog.findViewById(R.id.itv_close);
        dialog.firstInput = dialog.findViewById(R.id.et_number_length);
        dialog.secondInput = dialog.findViewById(R.id.et_number_start);
        dialog.previewText = dialog.findViewById(R.id.tv_demo);
        dialog.styleGroup = dialog.findViewById(R.id.rg_num_pos);
        dialog.delimiterCheck = dialog.findViewById(R.id.cb_delimeter);
        dialog.saveButton = dialog.findViewById(R.id.btn_save);
        dialog.contentView.setOnClickListener(new DemoDialogButtonListener(dialog, 0));
        dialog.saveButton.setOnClickListener(new DemoDialogButtonListener(dialog, 1));
        // The radio group and the checkbox report to the dialog with codes 2 and 3. The casts
        // require the layout to supply an AppCompatCheckBox and EditText views, or a
        // ClassCastException is thrown here.
        dialog.styleGroup.setOnCheckedChangeListener(new RadioCheckListener(2, dialog));
        ((AppCompatCheckBox) dialog.delimiterCheck).setOnCheckedChangeListener(new CheckChangeListener(dialog, 3));
        // One watcher instance is shared by both inputs, so an edit to either field fires the same
        // code-0 handler on the dialog.
        TextWatcherAdapter textWatcher = new TextWatcherAdapter(dialog, 0);
        ((EditText) dialog.firstInput).addTextChangedListener(textWatcher);
        ((EditText) dialog.secondInput).addTextChangedListener(textWatcher);
        dialog.setOnCancelListener(new CancelListener(2));
        // Turning off both cancel paths means back presses and outside taps do not dismiss the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Called only after every lookup and listener is in place.
        dialog.updateText();
        serialDialog = dialog;
        // The dialog reports to the activity only from here on, after serialDialog already holds
        // the wired dialog.
        dialog.listener = this;

        //设置布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fileList.setLayoutManager(linearLayoutManager);

        // Rows use the single view type 0. SerialItemActionListener handles taps with code 1 and
        // long presses with code 2.
        adapter = new FileListAdapter(this);
        adapter.addItemType(0, R.layout.activity_br_file_serial_item);
        adapter.itemClickListener = new SerialItemActionListener(this, 1);
        adapter.itemLongClickListener = new SerialItemActionListener(this, 2);

        fileList.setAdapter(adapter); // 设置适配器
        //指定确认移动取消移动的布局元素
        ItemTouchCallbackAdapter callback = new ItemTouchCallbackAdapter(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(fileList);

        activityResultHelper.activity = this;

        // SerialRefresh code 4 is queued through runOnSafeUiThread now. Code 5 is posted for the
        // ad delay and code 0 on each resume.
        runOnSafeUiThread(new SerialRefresh(this, 4));
        // The four buttons share SerialRenameClickListener and differ only by the codes 0 to 3.
        sortMethodView.setOnClickListener(new SerialRenameClickListener(this, 0));
        removeView.setOnClickListener(new SerialRenameClickListener(this, 1));
        renameView.setOnClickListener(new SerialRenameClickListener(this, 2));
        okButton.setOnClickListener(new SerialRenameClickListener(this, 3));

        sortComparator = new RenameItemComparator(false, 1);
        sortMethodView.setText(R.string.jtawjmcsx);

        // Created last, so FileRenamer gets an activity whose list and dialog already exist. The
        // cast throws ClassCastException if app is not a BCApp.
        presenter = new FileRenamer((BCApp) app, this);

        //广告
        if (hasAppIdSuffix001()) {
            loadAds(false, false);
        } else {
            adContainer.postDelayed(new SerialRefresh(this, 5), 30000);
        }
    }

    /**
     * Two-entry picker whose choice goes to SerialDialogClick code 0. The same class takes code 2
     * for the finish dialog and code 3 for the revert dialog.
     */
    public final void showSelectionDialog() {

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.zxygwjj));
        items.add(getString(R.string.lib_common_qx));

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(items.toArray(new String[0]), new SerialDialogClick(this, 0));
        builder.create().show();
    }

    @Override
    public final void onItemMessage(RenameItem item, String error) {
        // An item that is not in the adapter gives -1, and that value is passed to
        // SerialTextAction unchecked.
        int index = adapter.items.indexOf(item);
        runOnSafeUiThread(new SerialTextAction(this, index, error, 1));
    }

    @Override
    public final void onItemError(RenameItem item, String error) {
        // There is no once-only gate here: every reported error posts its own SerialTextAction
        // with code 0, while messages use code 1.
        int index = adapter.items.indexOf(item);
        runOnSafeUiThread(new SerialTextAction(this, index, error, 0));
    }

    @Override
    public final void onItemDone(RenameItem item) {
        int index = adapter.items.indexOf(item);
        // Items that are not in the list (index -1) are skipped, so no action is posted for them.
        if (index >= 0) {
            runOnSafeUiThread(new SerialItemAction(this, index, 1));
        }
    }

    @Override
    public final void onItemChanged(RenameItem item) {
        int index = adapter.items.indexOf(item);
        if (index >= 0) {
            runOnSafeUiThread(new SerialItemAction(this, index, 0));
        }
    }

    @Override
    public final void onRenameFinished(int successCount, List items) {
        // The score is charged only when at least one rename succeeded; with 0 successes nothing
        // is deducted.
        if (successCount > 0) {
            deductScore("serial_score", getString(R.string.wjmjbh));
        }
        // The message is a fixed resource with no counts. The first button goes to
        // SerialDialogClick code 2, the second to DialogAction code 9 together with the items
        // list.
        showConfirmDialog(R.string.ts, R.string.qbwjcmmwc, R.string.ckjl,
                new SerialDialogClick(this, 2),
                R.string.qxcmm, new DialogAction(9, this, items)
        );
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] fileEntries) {
        // The progress dialog appears before the work is queued. RenameDispatcher code 6 then
        // processes the entries and the folder flag off the calling thread.
        showProgressDialog(R.string.lib_common_jzz);
        BackgroundExecutor.execute(
                new RenameDispatcher(6, this, fileEntries, folder)
        );
    }

    @Override
    public final void onRenameReverted() {
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd,
                new SerialDialogClick(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);

        // Custom action views do not forward their clicks to onOptionsItemSelected, so each one
        // gets a ClickListener (code 12) tied to its own menu item.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(new ClickListener(12, this, menuItem));
            }
        }

        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the helper reports as unhandled are the only ones passed to the base class.
        if (!activityResultHelper.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            // Members go straight to the picker. Others need getRemainingFreeCount, computed from
            // the current number of items, to return more than 0.
            if (isMember()) {
                showSelectionDialog();
            } else {
                int qysyzxskcs = getRemainingFreeCount(adapter.items.size());
                if (qysyzxskcs > 0) {
                    showSelectionDialog();
                } else {
                    // vipEnabled only chooses which upgrade message is shown.
                    if (!isMember() && ((BCApp) app).vipEnabled) {
                        // Both branches format their message with the number 10.
                        showMessage(1,
                                getString(R.string.fvipzdzcbgyphy, 10, getString(R.string.wxz)));
                    } else {
                        showMessage(1,
                                getString(R.string.zdzcbgwjhy, 10));
                    }
                }
            }
        }

        // Returns true for any id, so no menu selection reaches super.
        return true;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Re-posted on every resume, so SerialRefresh code 0 runs on the main thread about one
        // second after each return to the screen.
        adContainer.postDelayed(new SerialRefresh(this, 0), 1000);
    }
}
