/*
 * Runs the batch suffix screen over a vertical list backed by FileListAdapter, with swipe and
 * drag, and with the sort, remove, rename and OK buttons wired to ButtonClickListener modes 0 to
 * 3. A FileRenamer is built with this activity, and the per-item callbacks find the item's
 * position in adapter.items and post the UI work by index. onFilesChanged hands new files to a
 * background RenameDispatcher behind a progress dialog. Adding files is gated by membership and a
 * free-use count.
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
import unnamed.ButtonClickListener;
import unnamed.ClickListener;
import unnamed.DialogAction;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.FileRenamer;
import unnamed.RenameItemComparator;
import unnamed.ItemActionRunnable;
import unnamed.ItemListener;
import unnamed.ItemTouchCallbackAdapter;
import unnamed.ItemUpdater;
import unnamed.RenameDispatcher;
import unnamed.RenameItem;
import unnamed.SuffixItemTask;
import unnamed.SuffixDialogClickListener;
import unnamed.SuffixRefresh;

/**
 * Batch suffix-change screen over the items in adapter. ItemUpdater callbacks post their UI
 * work with runOnSafeUiThread and do not touch views directly.
 */
public class BrSuffixNameActivity extends BatchRenameBaseActivity implements ItemUpdater
{
    /**
     * Gets this activity in initContent; onActivityResult offers every result to it first.
     */
    public final ActivityResultHelper activityResultHelper = new ActivityResultHelper();
    public ViewGroup adContainer = null;
    public RecyclerView fileList = null;
    public FileListAdapter adapter = null;
    public TextView sortMethodText = null;
    public View emptyView = null;
    public View removeButton = null;
    public View renameButton = null;
    public Button okButton = null;
    /**
     * Replaced in initContent by a new RenameItemComparator with the same arguments, where the
     * sort label is set to match it.
     */
    public Comparator sortComparator = new RenameItemComparator(false, 1);
    public FileRenamer renamePresenter = null;
    public int sortIndex = 0;
    public String replace = null;
    public static final int defaultValue = 0;

    @Override
    public final void initContent(Bundle savedInstanceState)
    {
        // Keeps the display from sleeping while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_br_suffix_name);

        initToolbar();
        setTitle(R.string.pljhz);

        adContainer = findViewById(R.id.ll_ad);
        fileList = findViewById(R.id.rv_files);
        sortMethodText = findViewById(R.id.tv_sort_method);
        removeButton = findViewById(R.id.btn_remove);
        renameButton = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);
        emptyView = findViewById(R.id.v_empty);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        fileList.setLayoutManager(lm);
        adapter = new FileListAdapter(this);
        // Only view type 0 is registered, so every row uses activity_br_suffix_name_item; taps go
        // to ItemListener mode 1 and long presses to mode 2.
        adapter.addItemType(0, R.layout.activity_br_suffix_name_item);
        adapter.itemClickListener = new ItemListener(this,1);
        adapter.itemLongClickListener = new ItemListener(this,2);
        fileList.setAdapter(adapter);

        // Swipe and drag on the list go through the adapter, so gestures act on adapter.items.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallbackAdapter(adapter));
        touchHelper.attachToRecyclerView(fileList);

        activityResultHelper.activity = this;
        runOnSafeUiThread(new SuffixRefresh(this,4));

        sortMethodText.setOnClickListener(new ButtonClickListener(this,0));
        removeButton.setOnClickListener(new ButtonClickListener(this,1));
        renameButton.setOnClickListener(new ButtonClickListener(this,2));
        okButton.setOnClickListener(new ButtonClickListener(this,3));

        sortComparator = new RenameItemComparator(false, 1);
        sortMethodText.setText(R.string.jtawjmcsx);

        // app is cast to BCApp, and the cast throws ClassCastException if the application object
        // is of another type.
        renamePresenter = new FileRenamer((BCApp) app, this);

        // Ads load at once when hasAppIdSuffix001 is true; otherwise SuffixRefresh mode 5 is
        // posted on adContainer to run after 30000 ms, that is 30 seconds.
        if (hasAppIdSuffix001())
        {
            loadAds(false,false);
        }
        else
        {
            adContainer.postDelayed(new SuffixRefresh(this,5), 30000);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result the helper does not claim, signalled by false, falls back to the framework
        // handling in super.
        if (!activityResultHelper.handleResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_br_rename, menu);

        // 让带自定义 actionView 的菜单项也能响应点击
        for (int idx = 0; idx < menu.size(); idx++)
        {
            MenuItem menuItem = menu.getItem(idx);
            View actionView = menuItem.getActionView();
            if (actionView != null)
            {
                actionView.setOnClickListener(new ClickListener(20, this, menuItem));
            }
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // 10 is only the number shown in the limit messages; whether the limit is reached comes
        // from getRemainingFreeCount with the current item count.
        Integer maxFreeCount = 10;
        if (item.getItemId() == R.id.action_add)
        {
            if (isMember())
            {
                showActionDialog();
            }
            else
            {
                // Example: a non-member whose remaining count is 0 or less gets a message instead
                // of the dialog; a positive count opens the dialog.
                int size = adapter.items.size();
                if (getRemainingFreeCount(size) <= 0)
                {
                    // The outer branch already excludes members, so this reduces to not being a
                    // guest: a signed-in non-member gets fvipzdzcbgyphy filled with 10 and wxz,
                    // and a guest gets zdzcbgwjhy filled with 10.
                    if(!isMember() && !app.isGuest())
                    {
                        showMessage(1, getString(R.string.fvipzdzcbgyphy, maxFreeCount,getString(R.string.wxz)));
                    }
                    else
                    {
                        showMessage(1, getString(R.string.zdzcbgwjhy, maxFreeCount));
                    }
                }
                else
                {
                    showActionDialog();
                }
            }
        }
        // 返回真表示在这里处理item事件，不再交给父类处理
        return true;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // SuffixRefresh mode 0 runs on adContainer one second after each resume, the first resume
        // after initContent included.
        adContainer.postDelayed(new SuffixRefresh(this,0), 1000);
    }

    /**
     * The suffix rule's refresh (ActivityTask mode 2): redraws the list, the OK count and the empty
     * view.
     */
    @Override
    public final void onDataChanged()
    {
        new SuffixRefresh(this, 3).run();
    }

    @Override
    public final void onRenameReverted()
    {
        // SuffixDialogClickListener mode 3 handles the dialog's button.
        showAlertDialog(R.string.ts, R.string.ycx, R.string.lib_common_qd, new SuffixDialogClickListener(this,3));
    }

    public final void showActionDialog()
    {
        List<String> actions = new ArrayList<>();
        actions.add(getString(R.string.zxygwjj));
        actions.add(getString(R.string.lib_common_qx));
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(actions.toArray(new String[0]), new SuffixDialogClickListener(this,0));
        builder.create().show();
    }

    @Override
    public final void onItemDone(RenameItem item)
    {
        // indexOf matches by equals; an item no longer in adapter.items is dropped and nothing is
        // posted. Only the position is handed on, to ItemActionRunnable mode 1 here and mode 0 in
        // onItemChanged.
        int idx = adapter.items.indexOf(item);
        if (idx < 0)
        {
            return;
        }
        runOnSafeUiThread(new ItemActionRunnable(this,idx,1));
    }

    @Override
    public final void onItemChanged(RenameItem item)
    {
        int idx = adapter.items.indexOf(item);
        if (idx < 0)
        {
            return;
        }
        runOnSafeUiThread(new ItemActionRunnable(this,idx,0));
    }

    @Override
    public final void onItemMessage(RenameItem item, String result)
    {
        int idx = adapter.items.indexOf(item);
        // Messages use SuffixItemTask mode 1 and errors mode 0, both with the position found when
        // the callback arrives.
        runOnSafeUiThread(new SuffixItemTask(this,idx,result,1));
    }

    @Override
    public final void onItemError(RenameItem item, String result)
    {
        int idx = adapter.items.indexOf(item);
        runOnSafeUiThread(new SuffixItemTask(this,idx,result,0));
    }

    @Override
    public final void onFilesChanged(boolean folder, FileEntry[] fes)
    {
        // The loading indicator goes up before the background work starts. fes and folder are
        // passed on unchanged.
        showProgressDialog(R.string.lib_common_jzz);
        BackgroundExecutor.execute(new RenameDispatcher(11, this, fes, folder));
    }

    @Override
    public final void onRenameFinished(int successCount, List resultItems)
    {
        if (successCount > 0)
        {
            // Example: a run with 0 successes deducts nothing but still shows the dialog; any
            // success deducts suffix_score once, whatever the count.
            deductScore("suffix_score", getString(R.string.pljhz));
        }
        // SuffixDialogClickListener mode 2 and DialogAction mode 14 both go to the dialog; only
        // the latter carries resultItems.
        showConfirmDialog(R.string.ts,R.string.qbwjcmmwc,R.string.ckjl,new SuffixDialogClickListener(this,2),R.string.qxcmm,new DialogAction(14,this,resultItems));
    }

}
