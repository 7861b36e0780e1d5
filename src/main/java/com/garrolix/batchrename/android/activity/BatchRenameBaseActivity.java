/*
 * Abstract base for the batch-rename activities. It builds a file-picker dialog over a caller's
 * list and a sort-method chooser. It sends picked files to a background RenameDispatcher behind a
 * progress dialog. It routes the account and VIP menu items to their screens and applies a
 * free-file limit of 10. It reaches shared state through the inherited app field, and on resume it
 * sends the user to the welcome screen until that app reports it is initialized.
 */
package com.garrolix.batchrename.android.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AppContext;
import unnamed.BackgroundExecutor;
import unnamed.CancelListener;
import unnamed.ChoiceCancelListener;
import unnamed.ClickAction;
import unnamed.CrashHandler;
import unnamed.DialogAction;
import unnamed.DialogTask;
import unnamed.FileEntry;
import unnamed.FilePickListener;
import unnamed.AvatarSize;
import unnamed.ItemSelectDialog;
import unnamed.PickFileAdapter;
import unnamed.PluginBaseActivity;
import unnamed.RenameDispatcher;
import unnamed.SortMethodCallback;

public abstract class BatchRenameBaseActivity extends PluginBaseActivity implements FilePickListener {
    static {
        // Touch the crash handler so that it is initialised before any activity runs.
        Thread.UncaughtExceptionHandler handler = CrashHandler.handler;
    }

    /**
     * Empty by default, so subclasses override it only when they need it.
     */
    public void onFilesChanged(boolean folder, FileEntry[] files) {}

    /**
     * Null entries are dropped before the dialog sees the list, and maxSelect is passed through
     * unchanged. The dialog is set to listen to itself for list clicks and the all, reverse and ok
     * buttons, and it holds this activity as its FilePickListener.
     */
    public final void showPickFileDialog(int maxSelect, List list) {
        ArrayList entries = new ArrayList<>();
        for (FileEntry fileEntry : (List<FileEntry>) list) {
            if (fileEntry != null) {
                entries.add(fileEntry);
            }
        }
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(this);
        itemSelectDialog.activity = null;
        itemSelectDialog.tvTitle = null;
        itemSelectDialog.btnClose = null;
        itemSelectDialog.adContainer = null;
        itemSelectDialog.btnAll = null;
        itemSelectDialog.btnReverse = null;
        itemSelectDialog.btnOk = null;
        itemSelectDialog.listView = null;
        itemSelectDialog.adapter = null;
        // Defaults are set first; files and maxSelect are replaced below once the real values are
        // known.
        itemSelectDialog.files = new ArrayList<>();
        itemSelectDialog.maxSelect = -1;
        itemSelectDialog.selectedFiles = new ArrayList<>();
        itemSelectDialog.callback = null;
        itemSelectDialog.activity = this;
        // With an empty list the dialog keeps the empty files list set just above.
        if (entries.size() > 0) {
            itemSelectDialog.files = new ArrayList<>();
            int size = entries.size();
            int i = 0;
            while (i < size) {
                Object item = entries.get(i);
                i++;
                FileEntry fileEntry = (FileEntry) item;
                if (fileEntry != null) {
                    itemSelectDialog.files.add(fileEntry);
                }
            }
        }
        itemSelectDialog.maxSelect = maxSelect;
        // The layout must be set before the findViewById lookups below, or they return null and
        // the listener calls that follow fail.
        itemSelectDialog.setContentView(R.layout.dialog_pick_file);
        itemSelectDialog.tvTitle = itemSelectDialog.findViewById(R.id.tv_title);
        itemSelectDialog.btnClose = itemSelectDialog.findViewById(R.id.itv_close);
        itemSelectDialog.adContainer = itemSelectDialog.findViewById(R.id.ll_ad);
        itemSelectDialog.listView = itemSelectDialog.findViewById(R.id.listView);
        itemSelectDialog.btnOk = itemSelectDialog.findViewById(R.id.btn_ok);
        itemSelectDialog.btnAll = itemSelectDialog.findViewById(R.id.btn_all);
        itemSelectDialog.btnReverse = itemSelectDialog.findViewById(R.id.btn_reverse);
        itemSelectDialog.listView.setOnItemClickListener(itemSelectDialog);
        itemSelectDialog.btnAll.setOnClickListener(itemSelectDialog);
        itemSelectDialog.btnReverse.setOnClickListener(itemSelectDialog);
        itemSelectDialog.btnOk.setOnClickListener(itemSelectDialog);
        itemSelectDialog.tvTitle.setText(R.string.xzyxwj);
        itemSelectDialog.btnClose.setOnClickListener(new ClickAction(8, itemSelectDialog));
        int iconPadding = itemSelectDialog.activity.getResources()
                .getDimensionPixelSize(R.dimen.lib_common_file_explorer_icon_padding);
        int itemSize = itemSelectDialog.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        // Both sides use the same item size, so each icon cell is square.
        AvatarSize imageSize = new AvatarSize(itemSize, itemSize);
        PickFileAdapter adapter = itemSelectDialog.adapter = new PickFileAdapter(itemSelectDialog,
                itemSelectDialog.getContext(), itemSelectDialog.files, imageSize, iconPadding);
        itemSelectDialog.listView.setAdapter(adapter);
        itemSelectDialog.setOnCancelListener(new CancelListener(5));
        // Back presses and touches outside the dialog leave it open.
        itemSelectDialog.setCancelable(false);
        itemSelectDialog.setCanceledOnTouchOutside(false);
        itemSelectDialog.activity.runOnSafeUiThread(new DialogTask(itemSelectDialog, 3));
        // The callback is assigned just before show.
        itemSelectDialog.callback = this;
        itemSelectDialog.show();
    }

    /**
     * The chooser items come from the sort_methods array, and both the choice action and the
     * cancel listener receive the same callback.
     */
    public final void showSortMethodDialog(SortMethodCallback callback) {
        String[] stringArray = getResources().getStringArray(R.array.sort_methods);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.pxfs);
        alertDialogBuilder.setItems(stringArray, new DialogAction(3, stringArray, callback));
        alertDialogBuilder.setOnCancelListener(new ChoiceCancelListener(1, callback));
        alertDialogBuilder.create().show();
    }

    @Override
    public final AppContext getApp() {
        return this.app;
    }

    /**
     * When success is false it returns at once with no progress dialog; otherwise the folder flag
     * and list go unchanged to a RenameDispatcher on the background executor.
     */
    @Override
    public final void onFilesPicked(boolean success, List list, boolean folder) {
        if (!success) {
            return;
        }
        showProgressDialog(getString(R.string.lib_common_jzz));
        BackgroundExecutor.execute(new RenameDispatcher(this, folder, list));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both handled ids return true; any other id falls through to the superclass.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_account) {
            openAccountCenter();
        } else {
            if (itemId != R.id.action_vip) {
                return super.onOptionsItemSelected(menuItem);
            }
            startActivity(new Intent(this, UnifyPayVipActivity.class));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exact class comparison excludes BrWelcomeActivity itself, but a subclass of it would
        // still be redirected. Finishing removes this screen so back does not return to it.
        if (!((BCApp) this.app).initialized && !getClass().equals(BrWelcomeActivity.class)) {
            startActivity(new Intent(this, BrWelcomeActivity.class));
            finish();
        }
    }

    /**
     * Members, or apps whose config sets unlimited_files, get Integer.MAX_VALUE. Otherwise the
     * result is 10 minus count: count 3 gives 7, and count 12 gives -2, since there is no
     * clamping.
     */
    public final int getRemainingFreeCount(int count) {
        if (isMember() || this.app.config.getBooleanValue("unlimited_files")) {
            return Integer.MAX_VALUE;
        }
        return 10 - count;
    }

    /**
     * Compares the decimal text of appId, so 1001 gives true and 2010 gives false.
     */
    public final boolean hasAppIdSuffix001() {
        return String.valueOf(this.app.appId).endsWith("001");
    }

    public final void openAccountCenter() {
        startActivity(new Intent(this, BrAccountCenterActivity.class));
        // The analytics event is recorded after the account screen is started.
        AnalyticsTracker.getInstance().trackEvent(this.app, "point_116");
    }
}
