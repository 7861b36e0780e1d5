/*
 * Runs the batch find-and-replace rename screen. initContent wires everything first: the layout, a
 * FileReplaceDialog holding source text, new text and an ignore-case box, a FileListAdapter list
 * with touch-move support, and a FileRenamer that receives this activity as its ItemUpdater. Files
 * picked by the user arrive through onFilesChanged and are processed by RenameDispatcher on
 * BackgroundExecutor. Progress comes back through the ItemUpdater callbacks, each of which maps
 * the item to its adapter position. Every field those callbacks and listeners use stays null until
 * initContent has run.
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
import unnamed.Constants;
import unnamed.DialogAction;
import unnamed.DialogButtonListener;
import unnamed.DialogClickListener;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.FileReplaceDialog;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ItemUpdater;
import unnamed.ReplaceItemListener;
import unnamed.ReplaceRefresh;
import unnamed.RenameDispatcher;
import unnamed.RenameItem;
import unnamed.ItemReplaceAction;
import unnamed.ReplaceTextAction;
import unnamed.SortMenuClickListener;

/**
 * Batch find-and-replace screen. Each ItemUpdater callback hands its UI change to runOnSafeUiThread
 * rather than touching views directly.
 */
public class BrFileReplaceActivity extends BatchRenameBaseActivity implements ItemUpdater {

    public static final int defaultSortMode = 0;

    static {
        // reading the field makes sure Constants is initialised
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    /**
     * Created with the activity, but its activity field is only set in initContent;
     * onActivityResult asks it before falling back to super.
     */
    public final ActivityResultHelper activityResultHelper = new ActivityResultHelper();

    /**
     * These references stay null until initContent assigns them, so no listener or callback below
     * may run before that method.
     */
    public ViewGroup adContainer = null;
    public RecyclerView fileList = null;
    public FileListAdapter adapter = null;
    public TextView sortMethodView = null;
    public View emptyView = null;
    public View removeView = null;
    public View renameView = null;
    public Button okButton = null;
    public FileReplaceDialog replaceDialog = null;

    /**
     * Default ordering. initContent assigns an equal comparator again together with the label
     * text, so change both if the default sort changes.
     */
    public Comparator sortComparator = new RenameItemComparator(false, 1);
    public FileRenamer presenter = null;
    public int selectedCount = 0;
    /**
     * Once-only gate for onItemError. No code in this class clears it, so after the first error
     * every later one is dropped for the life of the activity.
     */
    public boolean errorReported = false;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_br_file_replace);

        initToolbar();

        setTitle(R.string.plthzf);

        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodView = findViewById(R.id.tv_sort_method);
        removeView = findViewById(R.id.btn_remove);
        renameView = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        // The dialog fields are cleared first, then setContentView inflates the dialog layout. The
        // lookups below depend on that order, because the dialog's findViewById only finds views
        // in content that has already been set.
        FileReplaceDialog dialog = new FileReplaceDialog(this);
        dialog.closeView = null;
        dialog.adContainer = null;
        dialog.srcEdit = null;
        dialog.newEdit = null;
        dialog.ignoreCaseBox = null;
        dialog.saveView = null;
        dialog.listener = null;
        dialog.activity = this;
        dialog.setContentView(R.layout.dialog_file_replace);
        dialog.adContainer = dialog.findViewById(R.id.ll_area_ad);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        dialog.closeView = dialog.findViewById(R.id.itv_close);
        dialog.srcEdit = dialog.findViewById(R.id.et_src);
        dialog.newEdit = dialog.findViewById(R.id.et_new);
        dialog.ignoreCaseBox = dialog.findViewById(R.id.cb_ignore_case);
        dialog.saveView = dialog.findViewById(R.id.btn_save);
        // Listeners are attached only after the lookups; an id missing from the dialog layout
        // would show up here as a NullPointerException.
        dialog.closeView.setOnClickListener(new DialogButtonListener(dialog, 0));
        dialog.saveView.setOnClickListener(new DialogButtonListener(dialog, 1));
        dialog.setOnCancelListener(new CancelListener(1));
        // With both cancel paths off, back presses and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        replaceDialog = dialog;
        // The dialog reports to this activity only from this point, after replaceDialog already
        // refers to the fully wired dialog.
        dialog.listener = this;

        //设置布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fileList.setLayoutManager(linearLayoutManager);

        // Every row uses the single view type 0. Taps go to ReplaceItemListener with code 1 and
        // long presses with code 2.
        adapter = new FileListAdapter(this);
        adapter.addItemType(0, R.layout.activity_br_file_replace_item);
        adapter.itemClickListener = new ReplaceItemListener(this, 1);
        adapter.itemLongClickListener = new ReplaceItemListener(this, 2);

        fileList.setAdapter(adapter); // 设置适配器
        //指定确认移动取消移动的布局元素
        ItemTouchCallbackAdapter callback = new ItemTouchCallbackAdapter(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(fileList);

        activityResultHelper.activity = this;

        // Queued through runOnSafeUiThread with code 4. The same class is posted later with code 5
        // for the ad delay and with code 0 on each resume.
        runOnSafeUiThread(new ReplaceRefresh(this, 4));
        // All four buttons share SortMenuClickListener and differ only by the codes 0 to 3.
        sortMethodView.setOnClickListener(new SortMenuClickListener(this, 0));
        removeView.setOnClickListener(new SortMenuClickListener(this, 1));
        renameView.setOnClickListener(new SortMenuClickListener(this, 2));
        okButton.setOnClickListener(new SortMenuClickListener(this, 3));

        sortComparator = new RenameItemComparator(false, 1);
        sortMethodView.setText(R.string.jtawjmcsx);

        // Built last, so FileRenamer gets an activity whose views and adapter already exist. app
        // must be a BCApp, or this cast throws ClassCastException.
        presenter = new FileRenamer((BCApp) app, this);

        //广告
        if (hasAppIdSuffix001()) {
            loadAds(false, false);
        } else {
            adContainer.postDelayed(new ReplaceRefresh(this, 5), 30000);
        }
    }

    /**
     * Builds a two-entry list whose choice goes to DialogClickListener code 0. The same listener
     * class handles the finish dialog with code 2 and the revert dialog with code 3.
     */
    public final void showSelectionDialog() {

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.zxygwjj));
        items.add(getString(R.string.lib_common_qx));

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(items.toArray(new String[0]), new DialogClickListener(this, 0));
        builder.create().show();
    }

    @Override
    public final void onItemMessage(RenameItem item, String error) {
        // indexOf gives -1 for an item that is not in the adapter. Unlike in onItemDone and
        // onItemChanged, that -1 is passed on to ReplaceTextAction without a check.
        int index = adapter.items.indexOf(item);
        runOnSafeUiThread(new ReplaceTextAction(this, index, error, 1));
    }

    @Override
    public final void onItemError(RenameItem item, String error) {
        // only the first call is handled
        if (errorReported) {
            return;
        }

        // The flag is set before the action is posted, so a second error that arrives before the
        // first action runs is still dropped.
        errorReported = true;

        int index = adapter.items.indexOf(item);
        runOnSafeUiThread(new ReplaceTextAction(this, index, error, 0));
    }

    @Override
    public final void onItemDone(RenameItem item) {
        int index = adapter.items.indexOf(item);
        // A position of -1 means the item is not in the list, and no action is posted for it.
        if (index >= 0) {
            runOnSafeUiThread(new ItemReplaceAction(this, index, 1));
        }
    }

    @Override
    public final void onItemChanged(RenameItem item) {
        int index = adapter.items.indexOf(item);
        if (index >= 0) {
            runOnSafeUiThread(new ItemReplaceAction(this, index, 0));
        }
    }

    @Override
    public final void onRenameFinished(int successCount, List items) {
        // The score is deducted only when at least one file was renamed; a run with 0 successes
        // costs nothing.
        if (successCount > 0) {
            deductScore("replace_score", getString(R.string.plthzf));
        }
        // Failures are derived as total minus successes. With 10 items and 7 successes, the
        // message is formatted with 7 and 3.
        String msg = getString(R.string.cmmwccgdsgsbdsg, successCount, items.size() - successCount);
        // The first button goes to DialogClickListener code 2. The second goes to DialogAction
        // code 8, which also receives the processed items list.
        showChoiceDialog(getString(R.string.ts), msg, getString(R.string.ckjl), new DialogClickListener(this, 2),
                getString(R.string.qxcmm), new DialogAction(8, this, items));
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] fileEntries) {
        // The progress dialog is shown on the calling thread before the work is queued.
        // RenameDispatcher code 5 then handles the entries and the folder flag on
        // BackgroundExecutor.
        showProgressDialog(R.string.lib_common_jzz);
        BackgroundExecutor.execute(
                new RenameDispatcher(5, this, fileEntries, folder)
        );
    }

    @Override
    public final void onRenameReverted() {
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd,
                new DialogClickListener(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);

        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so each
        // item that has one gets a ClickListener bound to that menu item.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(new ClickListener(11, this, menuItem));
            }
        }

        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets first claim on every result; only results it reports as unhandled reach
        // the base class.
        if (!activityResultHelper.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            // Members always reach the picker. Others reach it only while getRemainingFreeCount,
            // given the current list size, returns more than 0.
            if (isMember()) {
                showSelectionDialog();
            } else {
                int qysyzxskcs = getRemainingFreeCount(adapter.items.size());
                if (qysyzxskcs > 0) {
                    showSelectionDialog();
                } else {
                    // vipEnabled only chooses which upgrade message is shown.
                    if (!isMember() && ((BCApp) app).vipEnabled) {
                        // Both upgrade messages pass 10 as a format argument.
                        showMessage(1,
                                getString(R.string.fvipzdzcbgyphy, 10, getString(R.string.wxz)));
                    } else {
                        showMessage(1,
                                getString(R.string.zdzcbgwjhy, 10));
                    }
                }
            }
        }

        // Returns true for every id, not only action_add, so no menu selection falls through to
        // super.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted again on every resume, so ReplaceRefresh code 0 runs on the main thread about one
        // second after each return to this screen.
        adContainer.postDelayed(new ReplaceRefresh(this, 0), 1000);
    }

}
