/*
 * Runs the case conversion batch screen. Files added through a dialog are listed in a
 * RecyclerView, and ItemTouchHelper passes drag and swipe gestures on that list to the adapter.
 * Loading a new selection is handed to BackgroundExecutor, and the FileRenamer built with this
 * activity as its ItemUpdater reports back through the item callbacks. Each callback finds the
 * item's adapter position and queues a task on runOnSafeUiThread. The helper objects get this
 * activity and an integer code, and they share its public fields. Non-members can add files only
 * while getRemainingFreeCount is above 0. A run with matches deducts "case_score".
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
import unnamed.CaseNameRefresh;
import unnamed.CaseNameDialogListener;
import unnamed.DialogAction;
import unnamed.CaseNameItemListener;
import unnamed.RenameDispatcher;
import unnamed.FileListAdapter;
import unnamed.AlertDialogBuilder;
import unnamed.CaseNameItemTask;
import unnamed.CaseNameTextTask;
import unnamed.CaseNameClickListener;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.RenameItem;
import unnamed.ClickListener;
import unnamed.FileEntry;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.BackgroundExecutor;
import unnamed.ItemUpdater;

public class BrCaseNameActivity extends BatchRenameBaseActivity implements ItemUpdater {

    public static final int INIT_VALUE = 0;
    /**
     * Gets its activity in initContent; onActivityResult offers every result to it before the
     * default handling.
     */
    public final ActivityResultHelper fileSelector = new ActivityResultHelper();
    public ViewGroup adContainer = null;
    public RecyclerView fileList = null;
    public FileListAdapter adapter = null;
    public TextView sortMethodView = null;
    public View emptyView = null;
    public View removeButton = null;
    public View renameButton = null;
    public Button okButton = null;

    /**
     * initContent assigns the same RenameItemComparator(false, 1) again, together with the sort
     * label R.string.jtawjmcsx.
     */
    public Comparator sorter = new RenameItemComparator(false, 1);
    /**
     * Stays null until near the end of initContent, where it is built from the application cast to
     * BCApp.
     */
    public FileRenamer presenter = null;

    public int sortIndex = 0;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // 保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_br_case_name);

        initToolbar();
        setTitle(R.string.dxxzh);

        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodView = findViewById(R.id.tv_sort_method);
        removeButton = findViewById(R.id.btn_remove);
        renameButton = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        // 文件列表展示部分
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL); // 垂直滚动
        fileList.setLayoutManager(linearLayoutManager);

        adapter = new FileListAdapter(this);
        // Only view type 0 is registered, so every row uses activity_br_case_name_item.
        adapter.addItemType(0, R.layout.activity_br_case_name_item);
        // Click and long click both use CaseNameItemListener; codes 1 and 2 tell them apart.
        adapter.itemClickListener = new CaseNameItemListener(this, 1);
        adapter.itemLongClickListener = new CaseNameItemListener(this, 2);

        fileList.setAdapter(adapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallbackAdapter(adapter));
        touchHelper.attachToRecyclerView(fileList);

        // Set before any result can reach onActivityResult.
        fileSelector.activity = this;

        // Queued only after the adapter, touch helper and file selector above are set up.
        runOnSafeUiThread(new CaseNameRefresh(this, 4));

        // The sort view and the remove, rename and OK buttons all use CaseNameClickListener, with
        // codes 0 to 3.
        sortMethodView.setOnClickListener(new CaseNameClickListener(this, 0));

        removeButton.setOnClickListener(new CaseNameClickListener(this, 1));

        renameButton.setOnClickListener(new CaseNameClickListener(this, 2));

        okButton.setOnClickListener(new CaseNameClickListener(this, 3));

        sorter = new RenameItemComparator(false, 1);
        sortMethodView.setText(R.string.jtawjmcsx);

        // This activity is passed as the ItemUpdater that receives the item and finish callbacks
        // below.
        presenter = new FileRenamer((BCApp) app, this);

        if (hasAppIdSuffix001()) {
            // 显示广告
            loadAds(false, false);
        } else {
            // With no suffix match, no ads load now; CaseNameRefresh code 5 is posted on
            // adContainer instead.
            adContainer.postDelayed(new CaseNameRefresh(this, 5), 30000L); // 30秒
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the helper does not claim fall back to the default handling.
        if (!fileSelector.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);
        // Taps on a custom action view do not reach onOptionsItemSelected, so each such view gets
        // a ClickListener with code 8 and its MenuItem.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view != null) {
                view.setOnClickListener(new ClickListener(8, this, item));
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
                // The count passed in is the number of files already listed. For example, with 10
                // files listed and a result of 0, a limit message is shown instead of the dialog.
                int remainingFreeCount = getRemainingFreeCount(adapter.items.size());
                if (remainingFreeCount > 0) {
                    showAddDialog();
                } else {
                    // vipEnabled only picks which limit message is shown; both messages carry
                    // the same limit of 10.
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
        // Every item is reported as handled, including items other than action_add.
        return true;
    }

    public final void showAddDialog() {
        List<String> addItems = new ArrayList<>();
        addItems.add(getString(R.string.zxygwjj));
        addItems.add(getString(R.string.lib_common_qx));

        AlertDialogBuilder ad = new AlertDialogBuilder(this);
        ad.setTitle(R.string.lib_common_qxz);
        // The two entries, R.string.zxygwjj and R.string.lib_common_qx, are both handled by
        // CaseNameDialogListener code 4.
        ad.setItems(addItems.toArray(new String[0]), new CaseNameDialogListener(this, 4));
        ad.create().show();
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] files) {
        // Loading is shown before the background job starts; the folder flag is passed through
        // unchanged.
        showProgressDialog(R.string.lib_common_jzz);
        // Code 1 marks this screen for RenameDispatcher; the extension and removal screens pass 2
        // and 3.
        BackgroundExecutor.execute(new RenameDispatcher(1, this, files, folder));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted on every resume, including the first one right after initContent.
        adContainer.postDelayed(new CaseNameRefresh(this, 0), 1000);// 1 秒
    }

    @Override
    public final void onItemChanged(RenameItem item) {
        // indexOf matches with equals; an item that is no longer listed gives -1, and then nothing
        // is posted.
        int position = adapter.items.indexOf(item);
        if (position >= 0) {
            runOnSafeUiThread(new CaseNameItemTask(this, position, 1));
        }
    }

    @Override
    public final void onItemDone(RenameItem item) {
        int position = adapter.items.indexOf(item);
        if (position >= 0) {
            // Same lookup as onItemChanged, but CaseNameItemTask gets code 2 instead of 1.
            runOnSafeUiThread(new CaseNameItemTask(this, position, 2));
        }
    }

    @Override
    public final void onItemError(RenameItem item, String text) {
        int position = adapter.items.indexOf(item);
        // The position is not checked here, so -1 is passed to CaseNameTextTask when the item is
        // gone.
        runOnSafeUiThread(new CaseNameTextTask(this, position, text, 0));
    }

    @Override
    public final void onItemMessage(RenameItem item, String text) {
        int position = adapter.items.indexOf(item);
        runOnSafeUiThread(new CaseNameTextTask(this, position, text, 1));
    }

    @Override
    public final void onRenameReverted() {
        // One-button alert; CaseNameDialogListener code 3 handles its button.
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new CaseNameDialogListener(this, 3));
    }

    @Override
    public final void onRenameFinished(int matchedCount, List items) {
        // matchedCount only decides whether the call happens, so 1 match and 30 matches each cause
        // one deduction, and 0 causes none.
        if (matchedCount > 0) {
            deductScore("case_score", getString(R.string.dxxzh));
        }
        // The first choice goes to CaseNameDialogListener code 2; the other passes the finished
        // items to DialogAction code 5.
        showConfirmDialog(R.string.ts,
                R.string.qbwjcmmwc,
                R.string.ckjl,
                new CaseNameDialogListener(this, 2),
                R.string.qxcmm,
                new DialogAction(5, this, items));
    }
}
