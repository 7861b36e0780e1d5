/*
 * Runs the size-based rename screen. initContent builds the layout, a DemoTextDialog with a unit
 * group, a number-length field, a position group, a delimiter box and a demo text, a
 * FileListAdapter list with touch-move support, and a FileRenamer bound to this activity as its
 * ItemUpdater. Files picked by the user are passed by onFilesChanged to RenameDispatcher on
 * BackgroundExecutor, and per-item results return through the ItemUpdater callbacks as
 * SizeTextAction or SizeItemAction posts. Unlike the other rename paths, initContent has no ad
 * step; adContainer is only used by the delayed post in onResume.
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
import unnamed.CheckChangeListener;
import unnamed.ClickListener;
import unnamed.Constants;
import unnamed.DemoTextDialog;
import unnamed.DialogAction;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.FileRenamer;
import unnamed.FileSizeSortTask;
import unnamed.RenameItemComparator;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ItemUpdater;
import unnamed.RenameDispatcher;
import unnamed.RenameItem;
import unnamed.SizeClickListener;
import unnamed.SizeDialogButtonListener;
import unnamed.SizeDialogClick;
import unnamed.SizeItemAction;
import unnamed.SizeItemActionListener;
import unnamed.SizeRadioListener;
import unnamed.SizeTextAction;
import unnamed.TextWatcherAdapter;

/**
 * Size screen whose dialog chooses a unit, a number length, a position and a delimiter. Each
 * ItemUpdater callback posts its UI change through runOnSafeUiThread.
 */
public class BrFileSizeActivity extends BatchRenameBaseActivity implements ItemUpdater {

    public static final int defaultSortMode = 0;

    static {
        // reading the field makes sure Constants is initialised
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    /**
     * Not usable for this screen until initContent assigns its activity field; onActivityResult
     * asks it before super.
     */
    public final ActivityResultHelper activityResultHelper = new ActivityResultHelper();

    /**
     * All of these stay null until initContent runs, and every listener and callback depends on
     * them.
     */
    public ViewGroup adContainer = null;
    public RecyclerView fileList = null;
    public FileListAdapter adapter = null;
    public TextView sortMethodView = null;
    public View emptyView = null;
    public View removeView = null;
    public View renameView = null;
    public Button okButton = null;
    public DemoTextDialog sizeDialog = null;

    /**
     * Default ordering. initContent repeats it alongside the label text, so keep the two in step.
     */
    public Comparator sortComparator = new RenameItemComparator(false, 1);
    public FileRenamer presenter = null;
    public int selectedCount = 0;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // Holds the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_br_file_size);

        initToolbar();

        setTitle(R.string.pljwjdx);


        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodView = findViewById(R.id.tv_sort_method);
        removeView = findViewById(R.id.btn_remove);
        renameView = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        // The view fields are cleared, the defaults (unit 0, number first, with delimiter) are
        // set, and the activity is attached, all before setContentView. The lookups below need
        // that inflation to have happened first.
        DemoTextDialog dialog = new DemoTextDialog(this);
        dialog.closeView = null;
        dialog.adContainer = null;
        dialog.unitGroup = null;
        dialog.numberLengthEdit = null;
        dialog.demoText = null;
        dialog.positionGroup = null;
        dialog.delimiterBox = null;
        dialog.saveView = null;
        dialog.listener = null;
        dialog.unit = 0;
        dialog.numberFirst = true;
        dialog.withDelimiter = true;
        dialog.activity = this;
        dialog.setContentView(R.layout.dialog_file_size);
        dialog.adContainer = dialog.findViewById(R.id.ll_area_ad);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        dialog.closeView = dialog.findViewById(R.id.itv_close);
        dialog.unitGroup = dialog.findViewById(R.id.rg_unit);
        dialog.numberLengthEdit = dialog.findViewById(R.id.et_number_length);
        dialog.demoText = dialog.findViewById(R.id.tv_demo);
        dialog.positionGroup = dialog.findViewById(R.id.rg_num_pos);
        dialog.delimiterBox = dialog.findViewById(R.id.cb_delimeter);
        dialog.saveView = dialog.findViewById(R.id.btn_save);
        // The unit and position groups share SizeRadioListener with codes 0 and 1, and the
        // delimiter box uses CheckChangeListener code 4. No casts are needed here, unlike the
        // field accesses in a dialog that stores its views as plain types.
        dialog.unitGroup.setOnCheckedChangeListener(new SizeRadioListener(dialog, 0));
        dialog.delimiterBox.setOnCheckedChangeListener(new CheckChangeListener(dialog, 4));
        dialog.closeView.setOnClickListener(new SizeDialogButtonListener(dialog, 0));
        dialog.saveView.setOnClickListener(new SizeDialogButtonListener(dialog, 1));
        dialog.positionGroup.setOnCheckedChangeListener(new SizeRadioListener(dialog, 1));
        // Only the number-length field is watched, and its handler on the dialog uses code 1.
        TextWatcherAdapter textWatcher = new TextWatcherAdapter(dialog, 1);
        dialog.numberLengthEdit.addTextChangedListener(textWatcher);
        dialog.setOnCancelListener(new CancelListener(3));
        // With both cancel paths off, back presses and outside taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Called only after every view lookup and every listener is in place.
        dialog.refreshDemo();
        sizeDialog = dialog;
        // The dialog reports back only from here, after sizeDialog already holds the wired dialog.
        dialog.listener = this;

        //设置布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fileList.setLayoutManager(linearLayoutManager);

        // Rows use the single view type 0. SizeItemActionListener takes taps with code 1 and long
        // presses with code 2.
        adapter = new FileListAdapter(this);
        adapter.addItemType(0, R.layout.activity_br_file_size_item);
        adapter.itemClickListener = new SizeItemActionListener(this, 1);
        adapter.itemLongClickListener = new SizeItemActionListener(this, 2);

        fileList.setAdapter(adapter); // 设置适配器
        //指定确认移动取消移动的布局元素
        ItemTouchCallbackAdapter callback = new ItemTouchCallbackAdapter(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(fileList);

        activityResultHelper.activity = this;

        // FileSizeSortTask code 4 is queued now through runOnSafeUiThread; code 0 is posted on
        // each resume.
        runOnSafeUiThread(new FileSizeSortTask(this, 4));
        // The four buttons share SizeClickListener and differ only by the codes 0 to 3.
        sortMethodView.setOnClickListener(new SizeClickListener(this, 0));
        removeView.setOnClickListener(new SizeClickListener(this, 1));
        renameView.setOnClickListener(new SizeClickListener(this, 2));
        okButton.setOnClickListener(new SizeClickListener(this, 3));

        sortComparator = new RenameItemComparator(false, 1);
        sortMethodView.setText(R.string.jtawjmcsx);

        // Created last, so FileRenamer sees a ready activity. app must be a BCApp, or the cast
        // throws ClassCastException.
        presenter = new FileRenamer((BCApp) app, this);
    }

    /**
     * Two-entry picker whose choice goes to SizeDialogClick code 0. The same class takes code 2 on
     * the finish dialog and code 3 on the revert dialog.
     */
    public final void showSelectionDialog() {

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.zxygwjj));
        items.add(getString(R.string.lib_common_qx));

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(items.toArray(new String[0]), new SizeDialogClick(this, 0));
        builder.create().show();
    }

    @Override
    public final void onItemMessage(RenameItem item, String error) {
        // A missing item yields -1 from indexOf, and that -1 reaches SizeTextAction unchecked.
        int index = adapter.items.indexOf(item);
        runOnSafeUiThread(new SizeTextAction(this, index, error, 1));
    }

    @Override
    public final void onItemError(RenameItem item, String error) {
        // Every error is posted with code 0; nothing here limits how many are shown.
        int index = adapter.items.indexOf(item);
        runOnSafeUiThread(new SizeTextAction(this, index, error, 0));
    }

    @Override
    public final void onItemDone(RenameItem item) {
        int index = adapter.items.indexOf(item);
        // Index -1 means the item is not in the list, so nothing is posted for it.
        if (index >= 0) {
            runOnSafeUiThread(new SizeItemAction(this, index, 1));
        }
    }

    @Override
    public final void onItemChanged(RenameItem item) {
        int index = adapter.items.indexOf(item);
        if (index >= 0) {
            runOnSafeUiThread(new SizeItemAction(this, index, 0));
        }
    }

    @Override
    public final void onRenameFinished(int successCount, List items) {
        // The score is deducted only when at least one file succeeded; a run with 0 successes is
        // free.
        if (successCount > 0) {
            deductScore("size_score", getString(R.string.pljwjdx));
        }
        // The fixed message carries no counts. The first button goes to SizeDialogClick code 2,
        // the second to DialogAction code 10 along with the items.
        showConfirmDialog(R.string.ts, R.string.qbwjcmmwc, R.string.ckjl,
                new SizeDialogClick(this, 2),
                R.string.qxcmm, new DialogAction(10, this, items)
        );
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] fileEntries) {
        // The progress dialog is shown first. RenameDispatcher code 7 then runs on
        // BackgroundExecutor with the entries and the folder flag.
        showProgressDialog(R.string.lib_common_jzz);
        BackgroundExecutor.execute(
                new RenameDispatcher(7, this, fileEntries, folder)
        );
    }

    @Override
    public final void onRenameReverted() {
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd,
                new SizeDialogClick(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);

        // Clicks on a custom action view bypass onOptionsItemSelected, so each one gets a
        // ClickListener (code 13) holding its menu item.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(new ClickListener(13, this, menuItem));
            }
        }

        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the helper does not handle fall through to the base class.
        if (!activityResultHelper.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            // Members always reach the picker. Others reach it only while getRemainingFreeCount,
            // given the current item count, returns more than 0.
            if (isMember()) {
                showSelectionDialog();
            } else {
                int qysyzxskcs = getRemainingFreeCount(adapter.items.size());
                if (qysyzxskcs > 0) {
                    showSelectionDialog();
                } else {
                    // vipEnabled only chooses which upgrade message is shown.
                    if (!isMember() && ((BCApp) app).vipEnabled) {
                        // Both branches pass 10 into their message string.
                        showMessage(1,
                                getString(R.string.fvipzdzcbgyphy, 10, getString(R.string.wxz)));
                    } else {
                        showMessage(1,
                                getString(R.string.zdzcbgwjhy, 10));
                    }
                }
            }
        }

        // Returns true for every id, so super never sees a menu selection.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted again on every resume, so FileSizeSortTask code 0 runs on the main thread about
        // one second after each return to the screen.
        adContainer.postDelayed(new FileSizeSortTask(this, 0), 1000);
    }
}
