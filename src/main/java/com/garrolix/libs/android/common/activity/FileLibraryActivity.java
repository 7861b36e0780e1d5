/*
 * Shows the files under a root folder named by the launching intent, lets the user gather some of
 * them into a horizontal strip of selected items, and either returns that selection or deletes it,
 * depending on the mode extra. onCreate finds the views, builds three FileAdapter instances,
 * restores the saved grid or list style, registers a photo-picker launcher where the platform
 * offers one, and calls onRefresh. onRefresh checks storage permissions before asking the
 * presenter to load rootPath, and updateFileList puts a loaded list into both browsing adapters.
 * addSelectedItem and removeSelectedItem keep the selected strip and the matching rows of both
 * adapters in step. Picker results arrive in onActivityResult and are gathered by
 * handlePickResult, and copyFilesToLibrary copies a set of URIs into rootPath.
 */
package com.garrolix.libs.android.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.HackSearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppContext;
import unnamed.ResultHandler;
import unnamed.FilePresenter;
import unnamed.DispatchRunnable;
import unnamed.SdkVersionUtils;
import unnamed.StringUtils;
import unnamed.StorageUtils;
import unnamed.RenameDialogs;
import unnamed.AlertDialogBuilder;
import unnamed.FileItem;
import unnamed.Constants;
import unnamed.App;
import unnamed.DocumentNameResolver;
import unnamed.SpaceItemDecoration;
import unnamed.PickImagesContract;
import unnamed.ClickListener;
import unnamed.ClickAction;
import unnamed.OptionAction;
import unnamed.FutureUtils;
import unnamed.ActivityTask;
import unnamed.BaseActivity;
import unnamed.ConfirmAction;
import unnamed.BackgroundExecutor;
import unnamed.FileFilterTask;
import unnamed.SearchQueryListener;
import unnamed.TaggedCallback;
import unnamed.FileListNotifier;
import unnamed.FileUtils;
import unnamed.RenameCallback;
import unnamed.SelectionResultTask;
import unnamed.PrefsUtils;
import unnamed.AvatarSize;
import unnamed.ItemClickListener;
import unnamed.FileAdapter;
import unnamed.AppUtils;

/**
 * Acts as its own pull-to-refresh listener and as the single click listener for the import, all,
 * reverse and view-type buttons.
 */
public class FileLibraryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public static final Constants CONSTANTS = new Constants();

    // UI组件
    public FilePresenter presenter = null;
    public ViewGroup adContainer = null;
    public TextView emptyView = null;
    public SwipeRefreshLayout refreshLayout = null;
    public RecyclerView recyclerView = null;

    // 适配器
    public FileAdapter gridAdapter = null;
    public FileAdapter listAdapter = null;
    public RecyclerView selectedRecyclerView = null;
    public FileAdapter selectedAdapter = null;

    // 按钮
    public View importButton = null;
    public View reverseButton = null;
    public View allButton = null;
    public IconTextView viewTypeButton = null;
    public TextView selectedInfoView = null;
    public HackSearchView searchView = null;

    // 其他
    public String rootPath = null;

    /**
     * Set in onCreate to whether rootPath lies under the external storage directory, unless the
     * intent extra overrides it. When true, onRefresh checks permissions before loading.
     */
    public boolean needExternalStoragePermission = false;
    /**
     * Holds lowercased, trimmed entries from the KEY_EXTENTIONS extra. If it is empty or holds
     * "*", every file is accepted.
     */
    public final LinkedHashSet extensions = new LinkedHashSet();
    /**
     * A value of zero or less means no limit, and -1 is the default. A positive value caps the
     * selection and hides the all and reverse buttons.
     */
    public int maxSelect = -1;
    /**
     * Read from KEY_MODE. With 2 the menu keeps delete and drops done; with any other value it
     * keeps done and drops delete.
     */
    public int mode = 2;
    /**
     * Persisted under KEY_USE_LIST_VIEW by toggleViewType and read back in onCreate.
     */
    public boolean useListView = false;
    /**
     * Makes updateFileList run its empty-list task at most once per activity instance, even across
     * several empty reloads.
     */
    public boolean emptyNotified = false;

    /**
     * 子类可以override此方法
     *
     * @param fileItem
     * @return true 文件可以被选中， false 文件不可选
     */
    public boolean isSelectable(FileItem fileItem) {
        // The base version refuses every item, so subclasses that allow selection must override
        // it.
        return false;
    }


    /**
     * 判断文件是否支持
     */
    public final boolean isAcceptedExtension(String fileName) {
        // The extension is lowercased so that "Photo.JPG" compares equal to a configured "jpg".
        String extension = FileUtils.getExtension(fileName);
        if (StringUtils.isNotEmpty(extension)) {
            extension = extension.toLowerCase().trim();
        }
        Set exts = this.extensions;
        // Because the last test also compares with dots removed, an entry such as "txt" matches
        // whether the extension comes back as "txt" or ".txt". A dotted entry like ".txt" only
        // matches the dotted form.
        return exts == null || exts.size() <= 0 || exts.contains("*") || exts.contains(extension)
                || exts.contains(extension.replace(".", ""));
    }

    /**
     * 添加选中项
     *
     * @param fileItem
     */
    public final void addSelectedItem(FileItem fileItem) {
        // A rejected file is never added. Instead, a dialog lists the accepted entries joined by
        // three spaces, so {"jpg","png"} reads "jpg   png".
        if (!isAcceptedExtension(fileItem.file.getName())) {
            Object[] exts = extensions.toArray(new Object[0]);
            String extsText;
            if (exts == null) {
                extsText = null;
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < exts.length; i++) {
                    builder.append(exts[i]);
                    if (i < exts.length - 1) {
                        builder.append("   ");
                    }
                }
                extsText = builder.toString();
            }

            showMessageDialog(getString(R.string.lib_common_ts), getString(R.string.lib_common_zyxxzsmgswj, extsText),
                    getString(R.string.lib_common_qd), null);

        } else {
            // FileItem.contains makes a repeat selection a no-op. With maxSelect 3 and three items
            // already chosen, a fourth only shows the limit message.
            List<FileItem> items = selectedAdapter.items;
            if (!items.contains(fileItem)) {
                if (maxSelect > 0) {
                    if (items.size() >= maxSelect) {
                        showMessage(1, getString(R.string.lib_common_nzdxzjztp, maxSelect));
                    } else {
                        items.add(fileItem);
                        selectedAdapter.notifyItemInserted(items.size() - 1);
                    }
                } else {
                    items.add(fileItem);
                    selectedAdapter.notifyItemInserted(items.size() - 1);
                }
            }
            // The strip is shown once it has any item, and removeSelectedItem hides it again when
            // it becomes empty.
            if (items.size() > 0) {
                selectedRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // Runs after both the accept and the reject branch, so it follows every call.
        runOnSafeUiThread(new ActivityTask(this, 2));

        // Rows in both browsing adapters are rebound so their selected state redraws. While the
        // RecyclerView is computing a layout, a direct notify throws IllegalStateException, so the
        // update is posted through FileListNotifier to run after the current pass.
        int index = gridAdapter.items.indexOf(fileItem);
        if (index >= 0) {
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new FileListNotifier(this, index, 2));
            } else {
                gridAdapter.notifyItemChanged(index);
            }
        }

        // Checked separately because the list adapter may hold the item at a different index, or
        // not hold it at all.
        index = listAdapter.items.indexOf(fileItem);
        if (index >= 0) {
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new FileListNotifier(this, index, 3));
            } else {
                listAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * 移除选中项
     *
     * @param fileItem
     */
    public final void removeSelectedItem(FileItem fileItem) {
        // The index is taken before removal because notifyItemRemoved needs the old position.
        List<FileItem> items = selectedAdapter.items;
        int index = items.indexOf(fileItem);
        if (index >= 0) {
            items.remove(fileItem);
            selectedAdapter.notifyItemRemoved(index);
        }
        runOnSafeUiThread(new ActivityTask(this, 2));
        if (items.size() <= 0) {
            selectedRecyclerView.setVisibility(View.GONE);
        }

        // Uses the same posting rule as addSelectedItem, so the row loses its selected look
        // without notifying mid-layout.
        index = gridAdapter.items.indexOf(fileItem);
        if (index >= 0) {
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new FileListNotifier(this, index, 0));
            } else {
                gridAdapter.notifyItemChanged(index);
            }
        }

        index = listAdapter.items.indexOf(fileItem);
        if (index >= 0) {
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new FileListNotifier(this, index, 1));
            } else {
                listAdapter.notifyItemChanged(index);
            }
        }
    }

    public final ArrayList items = new ArrayList();

    /**
     * 更新文件列表
     *
     * @param fileItems
     */
    public final void updateFileList(ArrayList fileItems) {
        // Both adapters get the same list object, so switching the view style needs no reload and
        // index lookups agree.
        gridAdapter.items = fileItems;
        listAdapter.items = fileItems;
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();

        // The empty view is shown for a zero-size list and hidden otherwise on each update.
        if (fileItems.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (!emptyNotified && fileItems.size() <= 0) {
            emptyNotified = true;
            runOnSafeUiThread(new ActivityTask(this, 6));
        }
    }

    /**
     * 切换视图样式
     */
    public final void toggleViewType() {
        // Flips the flag, shows the glyph for the other style, swaps in the matching adapter and
        // layout manager, and saves the choice.
        useListView = !useListView;
        viewTypeButton.setText(useListView ?
                R.string.ion_ios_keypad :
                R.string.ion_ios_menu);
        recyclerView.setAdapter(useListView ?
                listAdapter :
                gridAdapter);
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();

        // apply() writes the preference asynchronously, so the toggle doesn't wait on disk.
        PrefsUtils.getPrefs(getApplication()).edit().putBoolean("KEY_USE_LIST_VIEW", useListView).apply();

        if (useListView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // The column count comes from a resource integer, so it can vary by screen
            // configuration.
            GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.lib_common_file_library_col_count));
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * 显示输入菜单
     */
    public final void showImportMenu() {
        // The two lists run in parallel: tapping entry i in the dialog runs optionTasks.get(i)
        // through ItemClickListener, so each add must pair a label with its task.
        ArrayList<String> dialogItems = new ArrayList<>();
        ArrayList<Runnable> optionTasks = new ArrayList<>();

        String importFileURL = ((AppContext) getApplication()).config.getString("yyb_import_file_url");
        // 第三方输入
        if (AppUtils.isImportEnabled() && StringUtils.isNotEmpty(importFileURL)) {
            dialogItems.add(getString(R.string.lib_common_yybmnqwjdrjc));
            optionTasks.add(new FileFilterTask(this, importFileURL, 1));
        }

        dialogItems.add(getString(R.string.lib_common_cxtxcdr));
        optionTasks.add(new ActivityTask(this, 7));

        dialogItems.add(getString(R.string.lib_common_cxtwjglqdr));
        optionTasks.add(new ActivityTask(this, 8));

        dialogItems.add(getString(R.string.lib_common_cddsc));
        optionTasks.add(new ActivityTask(this, 9));

        // Cancel is always the last entry.
        dialogItems.add(getString(R.string.lib_common_qx));
        optionTasks.add(new OptionAction(3));

        // 显示
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(dialogItems.toArray(new String[0]), new ItemClickListener(optionTasks, 2));
        builder.create().show();
    }

    /**
     * 显示文件重命名对话框
     *
     * @param fileItem
     */
    public final void showRenameDialog(FileItem fileItem) {
        File file = fileItem.file;
        String fileName = file.getName();
        // The callback is given the old name and the file, so it has what it needs to rename once
        // the user confirms input.
        RenameCallback callback = new RenameCallback(this, fileItem, fileName, file);
        RenameDialogs.showInputDialog(this, getString(R.string.lib_common_wjgm), fileName, callback);
    }

    /**
     * 打开文件预览
     *
     * @param fileItem
     */
    public void openMediaPlayer(FileItem fileItem) {
        String title = fileItem.file.getName();
        String[] playUris = {Uri.fromFile(new File(fileItem.file.getAbsolutePath())).toString()};

        Intent intent = new Intent(this, MediaPlayerActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("PLAY_URIS", playUris);
        startActivity(intent);
    }

    /**
     * 打开文本文件，子类可以override此方法
     *
     * @return false 交给系统打开
     */
    public boolean openTxtFile(FileItem fileItem) {
        // Returning false leaves the file to be opened by the system, which is the default here.
        return false;
    }

    /**
     * 打开Web文件服务
     *
     * @param rootPath
     */
    public void openWebServer(String rootPath) {
        // The server always gets port 8888. Request code 103 is not 101, so its OK result goes to
        // the result handler in onActivityResult.
        Intent intent = new Intent(this, WebFileServerActivity.class);
        intent.putExtra("ROOT_PATH", rootPath);
        intent.putExtra("PORT", 8888);
        startActivityForResult(intent, 103);
    }

    /**
     * 初始化UI组件和数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found before listeners are set, and the adapters must exist before
        // toggleViewType attaches one.
        setContentView(R.layout.lib_common_activity_file_library);
        initToolbar();

        setTitle(R.string.lib_common_wjk);

        adContainer = findViewById(R.id.ll_ad);
        emptyView = findViewById(R.id.tv_empty_view);
        refreshLayout = findViewById(R.id.srl);
        recyclerView = findViewById(R.id.rv_items);
        selectedRecyclerView = findViewById(R.id.rv_selected);
        importButton = findViewById(R.id.btn_import);
        reverseButton = findViewById(R.id.btn_reverse);
        allButton = findViewById(R.id.btn_all);
        viewTypeButton = findViewById(R.id.itv_view_type);
        selectedInfoView = findViewById(R.id.tv_selected_info);

        importButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        viewTypeButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        selectedRecyclerView = findViewById(R.id.rv_selected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(linearLayoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.lib_common_pick_selected_item_space);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space);
        spaceItemDecoration.horizontal = true;
        spaceItemDecoration.includeEdges = false;
        selectedRecyclerView.addItemDecoration(spaceItemDecoration);
        int imageSize = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        // The strip's thumbnails are square, sized from the same folder-item dimension as the
        // browsing lists.
        selectedAdapter = new FileAdapter(this, new AvatarSize(imageSize, imageSize), 0);
        selectedAdapter.addItemType(1, R.layout.lib_common_activity_pick_image_selected_item);
        selectedRecyclerView.setAdapter(selectedAdapter);

        String[] extensions = getIntent().getStringArrayExtra("KEY_EXTENTIONS");
        if (extensions != null && extensions.length > 0) {
            // Entries are normalized in the same way isAcceptedExtension normalizes file
            // extensions, so their case never decides a match.
            for (String ext : extensions) {
                ext = ext.trim().toLowerCase();
                this.extensions.add(ext);
            }
        }
        // When these extras are absent, the field defaults of -1 and 2 stay in place.
        maxSelect = getIntent().getIntExtra("KEY_REQUEST_MAX_FILES", maxSelect);
        mode = getIntent().getIntExtra("KEY_MODE", mode);
        useListView = PrefsUtils.getPrefs(getApplication()).getBoolean("KEY_USE_LIST_VIEW", false);

        int itemSize = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        gridAdapter = new FileAdapter(this, new AvatarSize(itemSize, itemSize), 1);
        gridAdapter.addItemType(1, R.layout.lib_common_activity_file_library_grid_item);

        listAdapter = new FileAdapter(this, new AvatarSize(itemSize, itemSize), 1);
        listAdapter.addItemType(1, R.layout.lib_common_activity_file_library_list_item);

        // With no item animator, the frequent notifyItemChanged calls redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        // 先取反，toggleViewType()会恢复为保存的视图样式
        useListView ^= true;
        // This call is the only place that installs the first adapter and layout manager.
        toggleViewType();

        if (maxSelect > 0) {
            allButton.setVisibility(View.GONE);
            reverseButton.setVisibility(View.GONE);
        }

        int sdk = Build.VERSION.SDK_INT;
        // The photo picker is used on Android 13 and later, on Android 11 and later with SDK
        // extension level 2 or higher, or when a system activity handles PICK_IMAGES. Otherwise
        // pickImagesLauncher stays null.
        if (sdk >= Build.VERSION_CODES.TIRAMISU
                || sdk >= Build.VERSION_CODES.R
                && SdkVersionUtils.getExtensionVersion() >= 2
                || getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_SYSTEM_ONLY) != null) {
            // The cap is 100 unless MediaStore can report its own limit.
            int maxPickItem = 100;
            if (sdk >= Build.VERSION_CODES.R && SdkVersionUtils.getExtensionVersion() >= 2) {
                maxPickItem = MediaStore.getPickImagesMaxLimit();
            }
            // registerForActivityResult has to run before the activity is started, which is why
            // this happens in onCreate.
            pickImagesLauncher = registerForActivityResult(
                    new PickImagesContract(maxPickItem),
                    new TaggedCallback(18, this));
        }

        refreshLayout.setOnRefreshListener(this);

        App app = (App) getApplication();
        presenter = new FilePresenter(4, false);
        presenter.app = app;
        presenter.view = this;

        // Without ROOT_PATH the screen cancels and finishes, and the return skips the load. A
        // missing folder is created.
        rootPath = getIntent().getStringExtra("ROOT_PATH");
        if (StringUtils.isEmpty(rootPath)) {
            showToast(R.string.lib_common_cscw);
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        needExternalStoragePermission = rootPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
        needExternalStoragePermission = getIntent().getBooleanExtra("NEED_EXTERNAL_STORAGE_PERMISSION", needExternalStoragePermission);

        // The spinner is turned on before the first load.
        refreshLayout.setRefreshing(true);

        onRefresh();

        runOnSafeUiThread(new ActivityTask(this, 2));
    }

    /**
     * 显示/隐藏菜单项处理
     *
     * @param menu
     * @return
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Removing one of done or delete per mode means the menu never offers both.
        getMenuInflater().inflate(R.menu.lib_common_menu_file_library, menu);
        boolean display = super.onCreateOptionsMenu(menu);
        if (mode == 2) {
            menu.removeItem(R.id.menu_done);
        } else {
            menu.removeItem(R.id.menu_delete);
        }
        for (int i = 0; i < menu.size(); ++i) {
            final MenuItem item = menu.getItem(i);
            View actionView = item.getActionView();
            if (actionView != null) {
                // Clicks on a menu item that has a custom action view are not delivered to
                // onOptionsItemSelected, so each action view gets its own listener.
                actionView.setOnClickListener(new ClickListener(22, this, item));
            }
        }
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (HackSearchView) searchItem.getActionView();
        // When the search item has no action view, searchView is left null and no search listeners
        // are attached.
        if (searchView == null) {
            return display;
        }
        searchView.setOnClearTextButtonListener(new ClickAction(5, this));
        searchView.setOnQueryTextListener(new SearchQueryListener(9, this));
        return display;
    }

    /**
     * 菜单项点击处理
     *
     * @param item
     * @return
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            List<FileItem> items = selectedAdapter.items;
            // Done with nothing selected only shows a toast. More than maxSelect items, for
            // example 6 with a limit of 5, stops with a message. Otherwise the selection is
            // processed in the background behind a progress dialog.
            if (items.size() <= 0) {
                showToast(R.string.lib_common_nmyxzrhtp);
            } else {
                if (maxSelect > 0) {
                    if (items.size() > maxSelect) {
                        showMessage(1, getString(R.string.lib_common_nzdxzjztp, maxSelect));
                        return super.onOptionsItemSelected(item);
                    }
                }
                showProgressDialog();
                BackgroundExecutor.execute(new SelectionResultTask(this, items, 1));
            }
        } else if (item.getItemId() == R.id.menu_delete) {
            // Deleting the selection always asks for confirmation first.
            showConfirmDialog(R.string.lib_common_ts, R.string.lib_common_qdscxzdxmm, R.string.lib_common_qd, new ConfirmAction(this, 2), R.string.lib_common_qx);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 刷新文件列表
     */
    @Override
    public final void onRefresh() {
        // The spinner is stopped before the permission checks so that an early return doesn't
        // leave it spinning.
        if (needExternalStoragePermission) {
            refreshLayout.setRefreshing(false);

            // Android 13 and later need all three media read permissions, and earlier versions
            // need write permission. Either way, nothing loads until they are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (lacksPermission(Manifest.permission.READ_MEDIA_IMAGES)
                        || lacksPermission(Manifest.permission.READ_MEDIA_VIDEO)
                        || lacksPermission(Manifest.permission.READ_MEDIA_AUDIO)) {
                    BaseActivity.requestPermissionsWithTip(this, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO,
                    }, getString(R.string.lib_common_wjcc), getString(R.string.lib_common_wjccqxmd));
                    return;
                }
            } else {
                if (lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(getString(R.string.lib_common_wjcc), getString(R.string.lib_common_wjccqxmd));
                    return;
                }
            }

            File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            // A writable root is loaded with the spinner on; an unwritable one only shows a toast.
            if (rootFile.canWrite()) {
                refreshLayout.setRefreshing(true);
                presenter.loadFiles(rootPath);
            } else if (!rootFile.canWrite()) {
                showToast(R.string.lib_common_myfwccqx);
            } else {
                refreshLayout.setRefreshing(true);
                presenter.loadFiles(rootPath);
            }
        } else {
            // Paths that need no storage permission load directly, without touching the spinner.
            presenter.loadFiles(rootPath);
        }
    }

    /**
     * 处理取消
     */
    @Override
    public final void onCancel() {
        // Cancelling returns RESULT_CANCELED with an empty intent rather than a null one.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * onActivityResult hands its other request codes to this handler.
     */
    public ResultHandler getResultHandler() {
        return resultHandler;
    }

    public final ResultHandler resultHandler = new ResultHandler();

    /**
     * Stays null unless onCreate found the photo picker available.
     */
    public ActivityResultLauncher pickImagesLauncher = null;

    /**
     * 开始选择输入文件
     *
     * @param mimeTypeName
     */
    public final void startPickIntent(String mimeTypeName) {
        try {
            // The picker allows multiple choice and is asked to show advanced storage locations.
            // Its result comes back as request 101, which goes to handlePickResult.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            intent.setType(mimeTypeName);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(1, getString(R.string.lib_common_xcwaz) + e.getMessage());
        }
    }

    /**
     * 拷贝输入的文件到当前的库中
     *
     * @param uris
     */
    public final void copyFilesToLibrary(HashSet<Uri> uris) {
        if (uris.size() > 0) {
            Iterator<Uri> iterator = uris.iterator();
            int counter = 0;
            boolean needAlertScopedStorage = false;
            while (iterator.hasNext()) {
                Uri uri = iterator.next();
                String title = null;
                // The display name is resolved by URI kind: document URIs through
                // DocumentNameResolver, other content URIs by querying
                // OpenableColumns.DISPLAY_NAME, and file URIs from the path.
                if (DocumentsContract.isDocumentUri(getApplication(), uri)) {
                    title = DocumentNameResolver.queryColumn(MediaStore.MediaColumns.DISPLAY_NAME, uri, getApplication());
                } else if (uri.getScheme().equalsIgnoreCase("content")) {
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            title = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } finally {
                        FutureUtils.closeQuietly(cursor);
                    }
                } else if (uri.getScheme().equalsIgnoreCase("file")) {
                    title = new File(uri.getPath()).getName();
                }
                // The fallback trims the last segment after ':' and then after '/', so
                // "primary:Download/a.pdf" becomes "Download/a.pdf" and then "a.pdf".
                if (StringUtils.isEmpty(title)) {
                    title = uri.getLastPathSegment();
                    if (title.contains(":")) {
                        title = title.substring(title.lastIndexOf(":") + 1);
                    }
                    if (title.contains("/")) {
                        title = title.substring(title.lastIndexOf("/") + 1);
                    }
                }
                // Keeping only the last segment and skipping empty, "." and ".." names means the
                // target is always a direct child of rootPath. Skipped URIs still count toward
                // progress.
                if (title.contains("/")) {
                    title = title.substring(title.lastIndexOf("/") + 1);
                }
                if (title.isEmpty() || title.equals(".") || title.equals("..")) {
                    ++counter;
                    continue;
                }
                // The counter counts processed URIs, so the third of five reads "3/5".
                showProgressDialog(getString(R.string.lib_common_zzdr, counter + 1 + "/" + uris.size()));
                // The name splits at the last dot, so "archive.tar.gz" becomes "archive.tar" and
                // ".gz", and a name with no dot gets an empty extension.
                String extension = title.contains(".") ? title.substring(title.lastIndexOf(".")) : "";
                String fileName = title.substring(0, title.length() - extension.length());
                File inputFile = new File(rootPath + "/" + fileName + extension);
                // Existing names get a numbered suffix: if "photo.jpg" and "photo_1.jpg" both
                // exist, the copy becomes "photo_2.jpg".
                for (int suffix = 1; inputFile.exists(); ++suffix) {
                    String newFileName = fileName + "_" + suffix;
                    inputFile = new File(rootPath + "/" + newFileName + extension);
                }

                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // A FileNotFoundException on either side marks the batch for the
                    // scoped-storage prompt. Other exceptions skip that file silently.
                    inputStream = getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showMessage(1, "doc uri file not found");
                    needAlertScopedStorage = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (inputStream != null) {
                    try {
                        outputStream = new FileOutputStream(inputFile);
                        FileUtils.copyStream(inputStream, outputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        needAlertScopedStorage = true;
                        showMessage(1, "os file not found");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed in finally whether the copy succeeded or failed.
                        FutureUtils.closeQuietly(inputStream);
                        FutureUtils.closeQuietly(outputStream);
                    }
                }
                ++counter;
            }
            // The prompt appears only on Android 11 and later, under scoped storage, and when
            // all-files access is not granted.
            if (needAlertScopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && StorageUtils.isScopedStorage(getApplicationContext())
                    && !Environment.isExternalStorageManager()) {
                showConfirmDialog(R.string.lib_common_ts, R.string.lib_common_wjdrsbnkycssq, R.string.lib_common_qd, new ConfirmAction(this, 0), R.string.lib_common_qx);
            }
        }

    }

    /**
     * 从返回的Intent中收集文件并在后台导入
     *
     * @param data
     */
    public final void handlePickResult(Intent data) {
        // A HashSet collapses duplicates, so a URI returned both as the data and inside the clip
        // data is imported once.
        HashSet<Uri> uris = new HashSet<>();
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int i = 0; i < clipData.getItemCount(); ++i) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                uris.add(uri);
            }
        }
        // The progress dialog appears before the background work starts, with an empty counter.
        showProgressDialog(getString(R.string.lib_common_zzdr, ""));

        BackgroundExecutor.execute(new DispatchRunnable(10, this, uris));
    }

    /**
     * 处理选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Codes 101 and 102 with data are imported, and any result
        // that isn't 101 with data is passed to the result handler.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102 && data != null) {
                handlePickResult(data);
            }
            if (requestCode == 101 && data != null) {
                handlePickResult(data);
            } else {
                getResultHandler().handleResult(requestCode, resultCode, data);
            }
        }
        // The list is refreshed after every result, including cancelled ones.
        onRefresh();
    }

    /**
     * 所有按钮的点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v == importButton) {
            showImportMenu();
        } else if (v == allButton) {
            // Select-all and reverse run on the background executor behind a progress dialog.
            showProgressDialog();
            BackgroundExecutor.execute(new ActivityTask(this, 1));
        } else if (v == reverseButton) {
            showProgressDialog();
            BackgroundExecutor.execute(new ActivityTask(this, 0));
        } else if (v == viewTypeButton) {
            toggleViewType();
        }
    }

}
