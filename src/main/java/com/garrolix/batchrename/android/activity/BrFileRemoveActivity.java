/*
 * Runs the batch character removal screen. initContent builds a non-cancelable FileDeleteDialog
 * with this activity as its callback, then sets up the file list, touch helper, file selector and
 * buttons. A new selection is loaded through BackgroundExecutor, and the FileRenamer built with
 * this activity as ItemUpdater reports each item, which is turned into a UI task through
 * runOnSafeUiThread. Only the first error callback is shown, because errorReported stays set. When
 * a run finishes, matched and unmatched counts are shown, and a run with matches deducts
 * "remove_score".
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
import unnamed.DialogAction;
import unnamed.RenameDispatcher;
import unnamed.AlertDialogBuilder;
import unnamed.FileListAdapter;
import unnamed.Constants;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.FileDeleteDialogClickListener;
import unnamed.RenameItem;
import unnamed.ClickListener;
import unnamed.CancelListener;
import unnamed.FileDeleteDialog;
import unnamed.RadioCheckListener;
import unnamed.FileEntry;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.BackgroundExecutor;
import unnamed.RemoveRefresh;
import unnamed.ItemUpdater;
import unnamed.FileRemoveDialogListener;
import unnamed.FileRemoveListener;
import unnamed.FileRemoveTextTask;
import unnamed.FileRemoveItemTask;
import unnamed.FileRemoveClickListener;

public class BrFileRemoveActivity extends BatchRenameBaseActivity implements ItemUpdater {

    public static final int INIT_VALUE = 0;
    /**
     * Bound to this activity in initContent; onActivityResult offers every result to it first.
     */
    public final ActivityResultHelper fileSelector = new ActivityResultHelper();

    public ViewGroup adContainer = null;
    public RecyclerView fileList = null;
    public FileListAdapter adapter = null;
    public TextView sortMethodView = null;
    public View emptyView = null;
    public View removeButton = null;
    public Button renameButton = null;
    public Button okButton = null;

    /**
     * initContent sets the same RenameItemComparator(false, 1) again and shows the label
     * R.string.jtawjmcsx.
     */
    public Comparator sorter = new RenameItemComparator(false, 1);
    public FileRenamer presenter = null;
    /**
     * Built once in initContent and kept; null before that.
     */
    public FileDeleteDialog removeDialog = null;

    /**
     * Set on the first error callback; nothing in this class clears it.
     */
    public boolean errorReported = false;
    public int sortIndex = 0;

    static {
        // 触发异常处理器所在类的初始化
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // 保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before the activity-level findViewById calls below.
        setContentView(R.layout.activity_br_file_delete);

        initToolbar();
        setTitle(R.string.sczf);

        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodView = findViewById(R.id.tv_sort_method);
        removeButton = findViewById(R.id.btn_remove);
        renameButton = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        // 构建删除对话框
        FileDeleteDialog dialog = new FileDeleteDialog(this);
        // Each field of the dialog is reset to null first and filled again from dialog_file_delete
        // after setContentView; callback stays null until the end of this block.
        dialog.closeView = null;
        dialog.deleteTypeGroup = null;
        dialog.deleteByStrLayout = null;
        dialog.deleteByPosLayout = null;
        dialog.adContainer = null;
        dialog.charsEdit = null;
        dialog.fromPosEdit = null;
        dialog.toPosEdit = null;
        dialog.ignoreCaseBox = null;
        dialog.saveButton = null;
        dialog.callback = null;
        dialog.activity = this;
        // The lookups below search the dialog's own layout, so they must follow this call.
        dialog.setContentView(R.layout.dialog_file_delete);
        dialog.adContainer = dialog.findViewById(R.id.ll_area_ad);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        dialog.closeView = dialog.findViewById(R.id.itv_close);
        dialog.charsEdit = dialog.findViewById(R.id.et_chars);
        dialog.fromPosEdit = dialog.findViewById(R.id.et_from_pos);
        dialog.toPosEdit = dialog.findViewById(R.id.et_to_pos);
        dialog.ignoreCaseBox = dialog.findViewById(R.id.cb_ignore_case);
        dialog.deleteTypeGroup = dialog.findViewById(R.id.rg_delete_type);
        dialog.deleteByStrLayout = dialog.findViewById(R.id.ll_delete_by_str);
        dialog.deleteByPosLayout = dialog.findViewById(R.id.ll_delete_by_pos);
        dialog.saveButton = dialog.findViewById(R.id.btn_save);
        // Radio changes go to RadioCheckListener code 1; close and save share
        // FileDeleteDialogClickListener with codes 0 and 1.
        dialog.deleteTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(1, dialog));
        dialog.closeView.setOnClickListener(new FileDeleteDialogClickListener(dialog, 0));
        dialog.saveButton.setOnClickListener(new FileDeleteDialogClickListener(dialog, 1));
        dialog.setOnCancelListener(new CancelListener(0));
        // With cancelable false, the back key does not dismiss the dialog, and with the next call
        // neither does a touch outside, so the dialog closes through its own views.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Called only after every view field is bound and its listeners are attached.
        dialog.updateDeleteTypeViews();
        removeDialog = dialog;
        // The callback is set last, after the dialog is stored in removeDialog.
        dialog.callback = this;

        // 文件列表展示部分
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL); // 垂直滚动
        fileList.setLayoutManager(linearLayoutManager);

        adapter = new FileListAdapter(this);
        // Only view type 0 is registered, so every row uses activity_br_file_delete_item.
        adapter.addItemType(0, R.layout.activity_br_file_delete_item);
        // Click and long click use FileRemoveListener with codes 1 and 2.
        adapter.itemClickListener = new FileRemoveListener(this, 1);
        adapter.itemLongClickListener = new FileRemoveListener(this, 2);

        fileList.setAdapter(adapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallbackAdapter(adapter));
        touchHelper.attachToRecyclerView(fileList);

        fileSelector.activity = this;

        // Queued after the dialog, adapter and selector exist; this screen uses RemoveRefresh code
        // 5 here, code 0 for the delayed post and code 3 on resume.
        runOnSafeUiThread(new RemoveRefresh(this, 5));

        // The sort view and the three buttons use FileRemoveClickListener with codes 0 to 3.
        sortMethodView.setOnClickListener(new FileRemoveClickListener(this, 0));

        removeButton.setOnClickListener(new FileRemoveClickListener(this, 1));

        renameButton.setOnClickListener(new FileRemoveClickListener(this, 2));

        okButton.setOnClickListener(new FileRemoveClickListener(this, 3));

        sorter = new RenameItemComparator(false, 1);
        sortMethodView.setText(R.string.jtawjmcsx);

        // This activity is passed as the ItemUpdater for the callbacks below.
        presenter = new FileRenamer((BCApp) app, this);

        if (hasAppIdSuffix001()) {
            // 显示广告
            loadAds(false, false);
        } else {
            // With no suffix match, ads are skipped now and RemoveRefresh code 0 is posted on
            // adContainer instead.
            adContainer.postDelayed(new RemoveRefresh(this, 0), 30000L); // 30秒
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the helper leaves unhandled go to the default implementation.
        if (!fileSelector.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);
        // Action views do not send taps to onOptionsItemSelected, so each one gets a ClickListener
        // with code 10 and its MenuItem.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view != null) {
                view.setOnClickListener(new ClickListener(10, this, item));
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            if (isMember()) {
                showAddDialog();
            } else {
                // Counted from the files already listed; at 0 or below, a limit message with 10
                // replaces the dialog, and vipEnabled picks which text is shown.
                int remainingFreeCount = getRemainingFreeCount(adapter.items.size());
                if (remainingFreeCount > 0) {
                    showAddDialog();
                } else {
                    if (!isMember() && ((BCApp) app).vipEnabled) {
                        showMessage(1,
                                getString(R.string.fvipzdzcbgyphy, 10, getString(R.string.wxz)));
                    } else {
                        showMessage(1,
                                getString(R.string.zdzcbgwjhy, 10));
                    }
                }
            }
        }
        // Every item is reported as handled, not only action_add.
        return true;
    }

    public final void showAddDialog() {
        List<String> addItems = new ArrayList<>();
        addItems.add(getString(R.string.zxygwjj));
        addItems.add(getString(R.string.lib_common_qx));

        AlertDialogBuilder ad = new AlertDialogBuilder(this);
        ad.setTitle(R.string.lib_common_qxz);
        // Both entries are handled by FileRemoveDialogListener code 1.
        ad.setItems(addItems.toArray(new String[0]), new FileRemoveDialogListener(this, 1));
        ad.create().show();
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] files) {
        // The progress dialog opens before the background job starts.
        showProgressDialog(R.string.lib_common_jzz);
        // Code 3 identifies this screen to RenameDispatcher.
        BackgroundExecutor.execute(new RenameDispatcher(3, this, files, folder));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted on every resume, including the first one right after initContent.
        adContainer.postDelayed(new RemoveRefresh(this, 3), 1000);// 1 秒
    }

    @Override
    public final void onItemChanged(RenameItem item) {
        // indexOf returns -1 for an item that is no longer listed, and then no task is posted.
        int position = adapter.items.indexOf(item);
        if (position >= 0) {
            runOnSafeUiThread(new FileRemoveItemTask(this, position, 0));
        }
    }

    @Override
    public final void onItemDone(RenameItem item) {
        int position = adapter.items.indexOf(item);
        if (position >= 0) {
            // Same lookup as above; FileRemoveItemTask code 1 marks completion instead of code 0.
            runOnSafeUiThread(new FileRemoveItemTask(this, position, 1));
        }
    }

    @Override
    public final void onItemError(RenameItem item, String text) {
        // 只处理一次回调
        if (errorReported) {
            return;
        }
        // The flag is set before the lookup, so every later error returns early; the position is
        // not checked, and -1 can reach FileRemoveTextTask.
        errorReported = true;

        int position = adapter.items.indexOf(item);
        runOnSafeUiThread(new FileRemoveTextTask(this, position, text, 0));
    }

    @Override
    public final void onItemMessage(RenameItem item, String text) {
        int position = adapter.items.indexOf(item);
        // Messages are not limited the way errors are; each one queues a FileRemoveTextTask with
        // code 1.
        runOnSafeUiThread(new FileRemoveTextTask(this, position, text, 1));
    }


    @Override
    public final void onRenameReverted() {
        // FileRemoveDialogListener code 3 handles the single button of this alert.
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new FileRemoveDialogListener(this, 3));
    }

    @Override
    public final void onRenameFinished(int matchedCount, List items) {
        // matchedCount only decides whether the call happens; any count above 0 causes exactly one
        // deduction.
        if (matchedCount > 0) {
            deductScore("remove_score", getString(R.string.sczf));
        }
        // Example: 8 items with 5 matched gives 3 unmatched, and both numbers are formatted into
        // R.string.cmmwccgdsgsbdsg.
        int mismatchedCount = items.size() - matchedCount;
        String message = getString(R.string.cmmwccgdsgsbdsg, matchedCount, mismatchedCount);
        // Unlike the other two screens, the title and button texts are resolved to strings here so
        // the formatted message can be shown. The first choice goes to FileRemoveDialogListener
        // code 2, the other to DialogAction code 7 with the items.
        showChoiceDialog(getString(R.string.ts),
                message,
                getString(R.string.ckjl),
                new FileRemoveDialogListener(this, 2),
                getString(R.string.qxcmm),
                new DialogAction(7, this, items));
    }

}
