/*
 * Runs the batch extension change screen. Files added through a dialog are listed in a
 * RecyclerView that ItemTouchHelper lets the user drag and swipe. Loading is handed to
 * BackgroundExecutor, and the FileRenamer built with this activity as ItemUpdater calls the item
 * methods, which find the item's adapter position and queue UI tasks through runOnSafeUiThread.
 * While items finish, the progress dialog shows a running "n/total" counter. Non-members are held
 * to getRemainingFreeCount, and a run with matches deducts "ext_score".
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
import unnamed.FileListAdapter;
import unnamed.AlertDialogBuilder;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ExtNameDialogListener;
import unnamed.RenameItem;
import unnamed.ClickListener;
import unnamed.ExtNameRefresh;
import unnamed.ExtNameItemListener;
import unnamed.FileEntry;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.ExtNameTextTask;
import unnamed.BackgroundExecutor;
import unnamed.ExtNameItemTask;
import unnamed.ExtNameClickListener;
import unnamed.ItemUpdater;

public class BrExtNameActivity extends BatchRenameBaseActivity implements ItemUpdater {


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
    public View renameButton = null;
    public Button okButton = null;

    /**
     * initContent assigns an equal RenameItemComparator(false, 1) again and shows the matching
     * label R.string.jtawjmcsx.
     */
    public Comparator sorter = new RenameItemComparator(false, 1);
    /**
     * Null until initContent builds it from the application cast to BCApp.
     */
    public FileRenamer presenter = null;

    public int sortIndex = 0;
    public String extFilter = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // 保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must precede every findViewById below, which search this layout.
        setContentView(R.layout.activity_br_ext_name);

        initToolbar();
        setTitle(R.string.plghz);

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
        // Only view type 0 is registered, so every row inflates activity_br_ext_name_item.
        adapter.addItemType(0, R.layout.activity_br_ext_name_item);
        // Click and long click use ExtNameItemListener with codes 1 and 2.
        adapter.itemClickListener = new ExtNameItemListener(this, 1);
        adapter.itemLongClickListener = new ExtNameItemListener(this, 2);

        fileList.setAdapter(adapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallbackAdapter(adapter));
        touchHelper.attachToRecyclerView(fileList);

        // Linked before any result can arrive in onActivityResult.
        fileSelector.activity = this;

        // Queued only once the adapter, touch helper and selector are in place.
        runOnSafeUiThread(new ExtNameRefresh(this, 4));

        // The sort view and the remove, rename and OK buttons use ExtNameClickListener with codes
        // 0 to 3.
        sortMethodView.setOnClickListener(new ExtNameClickListener(this, 0));

        removeButton.setOnClickListener(new ExtNameClickListener(this, 1));

        renameButton.setOnClickListener(new ExtNameClickListener(this, 2));

        okButton.setOnClickListener(new ExtNameClickListener(this, 3));

        sorter = new RenameItemComparator(false, 1);
        sortMethodView.setText(R.string.jtawjmcsx);

        // This activity is passed as the ItemUpdater for the progress and finish callbacks below.
        presenter = new FileRenamer((BCApp) app, this);

        if (hasAppIdSuffix001()) {
            // 显示广告
            loadAds(false, false);
        } else {
            // When the suffix does not match, ads are skipped now and ExtNameRefresh code 5 is
            // posted on adContainer instead.
            adContainer.postDelayed(new ExtNameRefresh(this, 5), 30000L); // 30秒
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the helper leaves unhandled reach the default implementation.
        if (!fileSelector.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);
        // Action views do not send taps to onOptionsItemSelected, so each one gets a ClickListener
        // with code 9 and its MenuItem.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view != null) {
                view.setOnClickListener(new ClickListener(9, this, item));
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
                // Counted from the files already listed; the dialog opens only while the result is
                // above 0, and otherwise a limit message is shown.
                int remainingFreeCount = getRemainingFreeCount(adapter.items.size());
                if (remainingFreeCount > 0) {
                    showAddDialog();
                } else {
                    // Both messages format the limit as 10; vipEnabled decides whether the VIP
                    // hint variant is used.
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
        // Both entries are handled by ExtNameDialogListener code 0.
        ad.setItems(addItems.toArray(new String[0]), new ExtNameDialogListener(this, 0));
        ad.create().show();
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] files) {
        // The progress dialog opens before the background job starts; onItemDone later replaces
        // its text with a counter.
        showProgressDialog(R.string.lib_common_jzz);
        // Code 2 identifies this screen to RenameDispatcher.
        BackgroundExecutor.execute(new RenameDispatcher(2, this, files, folder));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted on every resume, including the first one right after initContent.
        adContainer.postDelayed(new ExtNameRefresh(this, 0), 1000);// 1 秒
    }

    @Override
    public final void onItemChanged(RenameItem item) {
        // An item that is no longer listed gives -1 from indexOf, and no task is posted.
        int position = adapter.items.indexOf(item);
        if (position >= 0) {
            runOnSafeUiThread(new ExtNameItemTask(this, position, 0));
        }
    }

    @Override
    public final void onItemDone(RenameItem item) {
        int position = adapter.items.indexOf(item);
        if (position >= 0) {
            // The counter counts down from the list end. With 5 items, position 1 shows "4/5" and
            // position 4 shows "1/5", so it reads "5/5" only for position 0.
            String positionString = (adapter.items.size() - position) + "/" + adapter.items.size();
            showProgressDialog(positionString);
            runOnSafeUiThread(new ExtNameItemTask(this, position, 1));
        }
    }

    @Override
    public final void onItemError(RenameItem item, String text) {
        int position = adapter.items.indexOf(item);
        // The position is not checked, so -1 reaches ExtNameTextTask when the item is gone.
        runOnSafeUiThread(new ExtNameTextTask(this, position, text, 0));
    }

    @Override
    public final void onItemMessage(RenameItem item, String text) {
        int position = adapter.items.indexOf(item);
        runOnSafeUiThread(new ExtNameTextTask(this, position, text, 1));
    }

    @Override
    public final void onRenameReverted() {
        // ExtNameDialogListener code 3 handles the single button of this alert.
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new ExtNameDialogListener(this, 3));
    }

    @Override
    public final void onRenameFinished(int matchedCount, List items) {
        // matchedCount only decides whether the call happens; any count above 0 causes exactly one
        // deduction.
        if (matchedCount > 0) {
            deductScore("ext_score", getString(R.string.plghz));
        }
        // The first choice goes to ExtNameDialogListener code 2; the other passes the items to
        // DialogAction code 6.
        showConfirmDialog(R.string.ts,
                R.string.qbwjcmmwc,
                R.string.ckjl,
                new ExtNameDialogListener(this, 2),
                R.string.qxcmm,
                new DialogAction(6, this, items));
    }
}
