/*
 * Lets the user browse media folders and pick items to return to the caller. onCreate wires the
 * views and adapters and checks storage permissions, then hands loading to AlbumLoader through the
 * background executor. showFolder and setDisplayedItems put one folder's item list into both the
 * grid and the list adapter, so toggleViewType only has to swap the adapter and layout manager.
 * The selection is the list inside selectedAdapter; selectItem and removeSelected edit it and then
 * refresh the matching row in each display adapter. The finish menu item, the search box, the
 * folder panel buttons and startDeepSearch start further work, while onBackAction and
 * onFilesPicked end the activity with a canceled result when nothing is returned.
 */
package com.garrolix.libs.android.common.imagepicker.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.HackSearchView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.batchrename.android.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ResultComparator;
import unnamed.PickCallback;
import unnamed.StorageInfo;
import unnamed.ActivityResultHelper;
import unnamed.SwitchRunnable;
import unnamed.DispatchRunnable;
import unnamed.StringUtils;
import unnamed.StorageUtils;
import unnamed.AlertDialogBuilder;
import unnamed.ImageItem;
import unnamed.PickerBaseActivity;
import unnamed.Constants;
import unnamed.App;
import unnamed.AnimationEndListener;
import unnamed.SpaceItemDecoration;
import unnamed.ClickAction;
import unnamed.ActivityRunnable;
import unnamed.AlbumLoader;
import unnamed.BaseActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import unnamed.DialogClickListener;
import unnamed.BackgroundExecutor;
import unnamed.DialogItemListener;
import unnamed.PrefsUtils;
import unnamed.AvatarSize;
import unnamed.ChoiceCancelListener;
import unnamed.ListRowClickListener;
import unnamed.ImageAdapter;
import unnamed.FolderItem;
import unnamed.FolderAdapter;

public class AlbumPickerActivity extends PickerBaseActivity implements View.OnClickListener, OnRefreshListener, PickCallback
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
        // Loads the class holding the crash handler.
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    /**
     * Current layout mode, stored under KEY_USE_LIST_VIEW. onCreate inverts it before its first
     * toggleViewType call, because toggleViewType flips it again before applying it.
     */
    public boolean useListView = false;

    public RecyclerView itemsView = null;
    /**
     * gridAdapter and listAdapter are always given the same list by setDisplayedItems; only the
     * one attached to itemsView is on screen.
     */
    public ImageAdapter gridAdapter = null;
    public ImageAdapter listAdapter = null;
    public RecyclerView selectedView = null;
    /**
     * Its items list is the selection itself; selectItem, removeSelected and the finish menu item
     * read and change it directly.
     */
    public ImageAdapter selectedAdapter = null;
    public ListView folderList = null;
    public FolderAdapter folderAdapter = null;
    public TextView foldersButton = null;
    public TextView allButton = null;
    public TextView reverseButton = null;
    public TextView selectedInfo = null;
    public TextView viewTypeButton = null;
    public View foldersPanel = null;
    public SwipeRefreshLayout refreshLayout = null;
    public HackSearchView searchView = null;
    public View emptyView = null;
    public ViewGroup adContainer = null;

    public AlbumLoader loader = null;
    /**
     * Folder last passed to showFolder with a non-null value; a null argument leaves it unchanged.
     */
    public FolderItem currentFolder = null;
    /**
     * Root of the loaded folder tree as used by searchFolder, which shows it again before every
     * query and stops when it is null.
     */
    public FolderItem topFolder = null;
    /**
     * Read from the intent in onCreate and passed unchanged to every load and deep search; null
     * when the caller sets no such extra.
     */
    public String[] extensions = null;
    public String deepSearchRoot = null;
    public String[] excludePaths = null;

    /**
     * onActivityResult forwards every result to this helper after calling the superclass.
     */
    public ActivityResultHelper resultHandler = null;

    public AlbumPickerActivity()
    {
        // A value of zero or below means no selection limit: selectItem enforces the cap only when
        // maxCount is positive, and onCreate hides the all and reverse buttons only when a cap
        // exists.
        maxCount = -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initToolbar();
        setTitle(R.string.lib_common_tpxzt);

        itemsView = findViewById(R.id.rv_items);
        foldersButton = findViewById(R.id.btn_folders);
        foldersPanel = findViewById(R.id.ll_folders);
        folderList = findViewById(R.id.lv_folders);
        allButton = findViewById(R.id.btn_all);
        selectedInfo = findViewById(R.id.tv_selected_info);
        reverseButton = findViewById(R.id.btn_reverse);
        refreshLayout = findViewById(R.id.srl);
        adContainer = findViewById(R.id.ll_ad);
        viewTypeButton = findViewById(R.id.itv_view_type);
        emptyView = findViewById(R.id.tv_empty_view);
        selectedView = findViewById(R.id.rv_selected);

        // The selected items run in a single horizontal strip with gaps between thumbnails but
        // none at the outer edges.
        LinearLayoutManager llmSelected = new LinearLayoutManager(this);
        llmSelected.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedView.setLayoutManager(llmSelected);
        int spacing = getResources().getDimensionPixelSize(R.dimen.lib_common_pick_selected_item_space);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacing);
        itemDecoration.horizontal = true;
        itemDecoration.includeEdges = false;
        selectedView.addItemDecoration(itemDecoration);

        int itemSize = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);

        AvatarSize selectedAvatarSize = new AvatarSize(itemSize, itemSize);
        selectedAdapter = new ImageAdapter(this, selectedAvatarSize, 0);
        selectedAdapter.addViewType(1, R.layout.lib_common_activity_pick_image_selected_item);
        selectedView.setAdapter(selectedAdapter);

        foldersButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        viewTypeButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        folderList.setOnItemClickListener(new ListRowClickListener(0, this));

        // The extra keys are read exactly as spelled here, so a caller must use the same strings;
        // a missing array extra yields null.
        extensions = getIntent().getStringArrayExtra("KEY_EXTENTIONS");
        deepSearchRoot = getIntent().getStringExtra("DEEP_SEARCH_ROOT_PATH");
        excludePaths = getIntent().getStringArrayExtra("DEEP_SEARCH_EXCLUDE_PATHS");

        App app = (App) getApplication();
        useListView = PrefsUtils.getPrefs(app).getBoolean("KEY_USE_LIST_VIEW", false);

        int w = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        AvatarSize gridAvatarSize = new AvatarSize(w, w);
        gridAdapter = new ImageAdapter(this, gridAvatarSize, 1);
        gridAdapter.addViewType(1, R.layout.lib_common_activity_pick_image_grid_item);

        AvatarSize listAvatarSize = new AvatarSize(w, w);
        listAdapter = new ImageAdapter(this, listAvatarSize, 1);
        listAdapter.addViewType(1, R.layout.lib_common_activity_pick_image_list_item);

        // With no item animator, the notifyItemChanged calls made on every selection change redraw
        // rows directly without the default change animation.
        itemsView.setItemAnimator(null);

        // Example: a stored true becomes false here, toggleViewType turns it back to true,
        // attaches listAdapter with a vertical LinearLayoutManager and writes true back to
        // preferences.
        useListView = !useListView;
        toggleViewType();

        AvatarSize folderAvatarSize = new AvatarSize(w, w);
        folderAdapter = new FolderAdapter(this, this, folderAvatarSize);
        folderList.setAdapter(folderAdapter);

        // With a positive cap the all and reverse buttons are hidden, so bulk selection cannot go
        // past maxCount.
        if (maxCount > 0)
        {
            allButton.setVisibility(View.GONE);
            reverseButton.setVisibility(View.GONE);
        }

        // Both helpers get their back-references before any load or result can arrive, since later
        // callbacks go through these fields.
        resultHandler = new ActivityResultHelper();
        resultHandler.activity = this;

        loader = new AlbumLoader();
        loader.app = app;
        loader.activity = this;
        // From API 33 the media-read permissions are checked; older versions check
        // WRITE_EXTERNAL_STORAGE. A missing permission is asked for, onCreate returns here and no
        // images are loaded until it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // All three media permissions are requested together when any one of them is missing.
            if (lacksPermission(Manifest.permission.READ_MEDIA_IMAGES) || lacksPermission(Manifest.permission.READ_MEDIA_VIDEO)
                    || lacksPermission(Manifest.permission.READ_MEDIA_AUDIO))
            {
                BaseActivity.requestPermissionsWithTip(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO}, getString(R.string.lib_common_wjcc),
                        getString(R.string.lib_common_wjccqxmd));
                return;
            }
        }
        else if (lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            showPermissionDialog(getString(R.string.lib_common_wjcc), getString(R.string.lib_common_wjccqxmd));
            return;
        }

        // loader.activity is this activity, so the progress dialog is shown here before the load
        // is handed to the background executor with the requested extensions.
        loader.activity.showProgressDialog();
        BackgroundExecutor.execute(new DispatchRunnable(23, loader, extensions));
        runOnSafeUiThread(new ActivityRunnable(this, 1));
    }

    @Override
    public final void onRefresh()
    {
        // The swipe spinner is dropped at once and the progress dialog stands in for it while the
        // same load as in onCreate runs again.
        refreshLayout.setRefreshing(false);
        showProgressDialog();
        BackgroundExecutor.execute(new DispatchRunnable(23, loader, extensions));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lib_common_menu_pick_image, menu);
        // The superclass is called after inflating, so it sees the items of this menu.
        boolean display = super.onCreateOptionsMenu(menu);

        // A menu item with an action view does not reach onOptionsItemSelected on its own, so each
        // such view gets a listener that forwards its click.
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem mi = menu.getItem(i);
            View btn = mi.getActionView();
            if (btn != null)
            {
                btn.setOnClickListener(v -> onOptionsItemSelected(mi));
            }
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenu = menu.findItem(R.id.menu_search);
        searchView = (HackSearchView) searchMenu.getActionView();
        // Without an action view the search wiring is skipped and searchView stays null, which
        // startDeepSearch checks before collapsing it.
        if (null == searchView) return display;

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnClearTextButtonListener(new ClickAction(1, this));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submitting and every text change both rerun searchFolder, so the shown items
                // follow each keystroke.
                AlbumPickerActivity.searchFolder(AlbumPickerActivity.this, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query)
            {
                AlbumPickerActivity.searchFolder(AlbumPickerActivity.this, query);
                return true;
            }
        });
        return display;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // An empty selection only shows a toast; otherwise the live selection list is handed to a
        // SwitchRunnable on the background executor while the progress dialog shows. The
        // superclass is still called for every item, including finish.
        if (itemId == R.id.menu_finish)
        {
            List<ImageItem> selectedItems = selectedAdapter.items;
            if (selectedItems.size() <= 0)
            {
                showToast(R.string.lib_common_nmyxzrhtp);
            }
            else
            {
                showProgressDialog();
                BackgroundExecutor.execute(new SwitchRunnable(6, this, selectedItems));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null folder clears the shown items but keeps currentFolder, the title and the button text
     * as they were; otherwise the folder becomes current, its list is shown and the folder rows
     * are redrawn.
     */
    public final void showFolder(FolderItem folder)
    {
        if (folder == null)
        {
            setDisplayedItems(new ArrayList<>());
        }
        else
        {
            currentFolder = folder;
            setDisplayedItems(folder.items);
            folderAdapter.notifyDataSetChanged();
            foldersButton.setText(folder.name);
            setTitle(folder.name);
        }
    }

    /**
     * Adding is skipped for an item already selected and refused with a message once a positive
     * maxCount is reached: with maxCount 3 and three items chosen, a fourth is not added. The rest
     * runs in every case: the strip is shown when not empty and the item's row is refreshed in
     * each display adapter.
     */
    public final void selectItem(ImageItem item)
    {
        final List<ImageItem> selectedItems = selectedAdapter.items;
        if (!selectedItems.contains(item))
        {
            if (maxCount > 0)
            {
                if (selectedItems.size() >= maxCount)
                {
                    showMessage(1, getString(R.string.lib_common_nzdxzjztp, maxCount));
                }
                else
                {
                    selectedItems.add(item);
                    // The item was appended, so the inserted position is the last index.
                    selectedAdapter.notifyItemInserted(selectedItems.size() - 1);
                }
            }
            else
            {
                selectedItems.add(item);
                selectedAdapter.notifyItemInserted(selectedItems.size() - 1);
            }
        }
        if (selectedItems.size() > 0)
        {
            selectedView.setVisibility(View.VISIBLE);
        }
        runOnSafeUiThread(new ActivityRunnable(this, 1));
        // indexOf gives -1 when the item is not in the folder now shown, and then no row is
        // refreshed.
        int index = gridAdapter.items.indexOf(item);
        if (index >= 0)
        {
            // RecyclerView throws if an adapter is notified while it computes a layout, so in that
            // case the refresh is posted to run after the current pass.
            if (itemsView.isComputingLayout())
            {
                itemsView.post(() -> gridAdapter.notifyItemChanged(index));
            }
            else
            {
                gridAdapter.notifyItemChanged(index);
            }
        }
        // The same refresh is repeated for listAdapter; since both adapters normally hold the same
        // list, the index found is the same.
        int listIndex = listAdapter.items.indexOf(item);
        if (listIndex >= 0)
        {
            if (itemsView.isComputingLayout())
            {
                itemsView.post(() -> listAdapter.notifyItemChanged(listIndex));
            }
            else
            {
                listAdapter.notifyItemChanged(listIndex);
            }
        }
    }

    /**
     * The index is taken before removal so notifyItemRemoved gets the old position. An item not in
     * the selection changes nothing there, but its display rows are still refreshed and the strip
     * is hidden when the selection is empty.
     */
    public final void removeSelected(ImageItem item)
    {
        final List<ImageItem> selectedItems = selectedAdapter.items;
        int index = selectedItems.indexOf(item);
        if (index >= 0)
        {
            selectedItems.remove(item);
            selectedAdapter.notifyItemRemoved(index);
        }
        runOnSafeUiThread(new ActivityRunnable(this, 1));
        if (selectedItems.size() <= 0)
        {
            selectedView.setVisibility(View.GONE);
        }
        int gridIndex = gridAdapter.items.indexOf(item);
        if (gridIndex >= 0)
        {
            if (itemsView.isComputingLayout())
            {
                itemsView.post(() -> gridAdapter.notifyItemChanged(gridIndex));
            }
            else
            {
                gridAdapter.notifyItemChanged(gridIndex);
            }
        }
        int listIndex = listAdapter.items.indexOf(item);
        if (listIndex >= 0)
        {
            if (itemsView.isComputingLayout())
            {
                itemsView.post(() -> listAdapter.notifyItemChanged(listIndex));
            }
            else
            {
                listAdapter.notifyItemChanged(listIndex);
            }
        }
    }

    /**
     * The panel is kept visible so the slide-out can play; this method never sets it to GONE
     * itself and passes that step to the AnimationEndListener attached to the animation.
     */
    public final void hideFolderPanel()
    {
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.lib_common_slide_out_to_bottom);
        foldersPanel.setVisibility(View.VISIBLE);
        slideOut.setAnimationListener(new AnimationEndListener(this, 2));
        foldersPanel.startAnimation(slideOut);
    }

    @Override
    public final void onBackAction()
    {
        // Back first closes an open folder panel; only when the panel is not visible does it
        // cancel the picker.
        if (foldersPanel.getVisibility() == View.VISIBLE)
        {
            hideFolderPanel();
        }
        else
        {
            // The cancel result carries the same flags as the cancel path in onFilesPicked.
            Intent intent = new Intent();
            intent.putExtra("KEY_IS_PICK_FILE_FLAG", true);
            intent.putExtra("KEY_PICK_FOLDER", false);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        // The folders button toggles the panel with a slide-in or a slide-out. The all and reverse
        // buttons show the progress dialog and run their work on the background executor, and the
        // view-type button switches between grid and list.
        if (v == foldersButton)
        {
            if (foldersPanel.getVisibility() == View.VISIBLE)
            {
                hideFolderPanel();
            }
            else
            {
                Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.lib_common_slide_in_from_bottom);
                foldersPanel.setVisibility(View.VISIBLE);
                foldersPanel.startAnimation(slideIn);
            }
        }
        else if (v == allButton)
        {
            showProgressDialog();
            BackgroundExecutor.execute(new ActivityRunnable(this, 0));
        }
        else if (v == reverseButton)
        {
            showProgressDialog();
            BackgroundExecutor.execute(new ActivityRunnable(this, 4));
        }
        else if (v == viewTypeButton)
        {
            toggleViewType();
        }
    }

    @Override
    public final void showPickSourceDialog()
    {
        // Up to API 29 the storage entry is always added, so the dialog has three entries; from
        // API 30 on it depends on StorageUtils.declaresAllFilesAccess, and without it there are
        // two. The same list goes to DialogItemListener, so positions there match what was shown.
        boolean sdAccessable;
        // Up to API 29 the storage option is always offered. Later versions offer it only when
        // StorageUtils.declaresAllFilesAccess says so.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
        {
            sdAccessable = true;
        }
        else
        {
            sdAccessable = StorageUtils.declaresAllFilesAccess(loader.app);
        }
        ArrayList<String> options = new ArrayList<>();
        if (sdAccessable)
        {
            options.add(getString(R.string.lib_common_sdsswj));
        }
        options.add(getString(R.string.lib_common_syxtwjxzq));
        options.add(getString(R.string.lib_common_qx));
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lib_common_zbdwj);
        builder.setItems(options.toArray(new String[0]), new DialogItemListener(this, options, 1));
        builder.show();
    }

    @Override
    public final void onFilesPicked(boolean isFolder, List files, boolean finish)
    {
        // Only a non-empty list with isFolder true is returned through finishWithResult. A null or
        // empty list, or isFolder false, ends with RESULT_CANCELED and the same two extras as
        // onBackAction.
        if (isFolder && files != null && files.size() > 0)
        {
            finishWithResult(files);
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("KEY_IS_PICK_FILE_FLAG", true);
            intent.putExtra("KEY_PICK_FOLDER", false);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Runs a full-storage scan only after the user has agreed, as recorded under
     * KEY_AUTH_DEEP_SEARCHING; otherwise it shows the consent dialog and returns. A fixed root
     * from the intent is scanned directly, and otherwise the mounted storage volumes decide where
     * the scan starts.
     */
    public final void startDeepSearch()
    {
        App app = (App) getApplication();
        SharedPreferences prefs = PrefsUtils.getPrefs(app);
        boolean deepSearchAuthorized = prefs.getBoolean("KEY_AUTH_DEEP_SEARCHING", false);

        if (deepSearchAuthorized)
        {
            // All-files access is checked only when both the device API and the app's
            // targetSdkVersion are 30 or higher; if it is missing, a confirm dialog is shown and
            // nothing is scanned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R)
            {
                if (!Environment.isExternalStorageManager())
                {
                    showConfirmDialog(R.string.lib_common_ts,
                            R.string.lib_common_cczxyswjqfwqx,
                            R.string.lib_common_qd,
                            new DialogClickListener(this, 1),
                            R.string.lib_common_qx,
                            new DialogClickListener(this, 2));
                    return;
                }
            }
            showProgressDialog(R.string.lib_common_zzsdsstp);
            if (searchView != null)
            {
                // The search box is collapsed before the scan, so an earlier query no longer
                // matches what is shown.
                searchView.onActionViewCollapsed();
            }
            // A non-empty DEEP_SEARCH_ROOT_PATH from the intent skips volume discovery entirely.
            if (StringUtils.isNotEmpty(deepSearchRoot))
            {
                loader.loadFolder(deepSearchRoot, extensions, excludePaths);
            }
            else
            {
                Context context = getApplicationContext();
                StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                List<StorageInfo> storageInfoList = new ArrayList<>();
                List<?> list = null;
                if (sm != null)
                {
                    list = sm.getStorageVolumes();
                }
                if (list != null && list.size() > 0)
                {
                    for (Object sv : list)
                    {
                        String description = null;
                        try
                        {
                            // getDescription is looked up by reflection; any failure is logged and
                            // the volume gets a placeholder name instead of stopping the scan.
                            Method getDescriptionMethod = sv.getClass().getMethod("getDescription", Context.class);
                            description = (String) getDescriptionMethod.invoke(sv, context);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            description = context.getString(R.string.lib_common_wz);
                        }

                        // Boolean.TRUE.equals turns a null or non-Boolean getter result into
                        // false.
                        boolean isPrimary = Boolean.TRUE.equals(StorageUtils.invokeGetter(sv, "isPrimary"));
                        boolean isEmulated = Boolean.TRUE.equals(StorageUtils.invokeGetter(sv, "isEmulated"));
                        boolean isRemovable = Boolean.TRUE.equals(StorageUtils.invokeGetter(sv, "isRemovable"));

                        String path = null;
                        // From API 30, getDirectory is used when the object's class is named
                        // StorageVolume; the path stays null when that directory is missing. Other
                        // cases call getPath by reflection.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                && sv.getClass().getSimpleName().equalsIgnoreCase("StorageVolume"))
                        {
                            StorageVolume volume = (StorageVolume) sv;
                            File dir = volume.getDirectory();
                            if (dir != null && dir.exists())
                            {
                                path = dir.getAbsolutePath();
                            }
                        }
                        else
                        {
                            path = (String) StorageUtils.invokeGetter(sv, "getPath");
                        }

                        String state = (String) StorageUtils.invokeGetter(sv, "getState");

                        StorageInfo storageInfo = new StorageInfo();
                        storageInfo.name = description;
                        storageInfo.path = path;
                        storageInfo.primary = isPrimary;
                        storageInfo.state = state;

                        storageInfoList.add(storageInfo);
                    }
                }
                // When no volume could be listed, the primary external storage directory is added
                // and treated as mounted, so the filter below never sees an empty list.
                if (storageInfoList.size() <= 0)
                {
                    StorageInfo storageInfo = new StorageInfo();
                    storageInfo.name = context.getString(R.string.lib_common_nbcc);
                    storageInfo.path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    storageInfo.state = Environment.MEDIA_MOUNTED;
                    storageInfo.primary = true;
                    storageInfoList.add(storageInfo);
                }
                Collections.sort(storageInfoList, new ResultComparator(28));

                List<StorageInfo> mountedStorageInfoList = new ArrayList<>();
                for (StorageInfo storageInfo : storageInfoList)
                {
                    // Mounted and read-only volumes are both kept, compared without regard to
                    // case; a volume with a null state is dropped.
                    if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(storageInfo.state) ||
                            Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(storageInfo.state))
                    {
                        mountedStorageInfoList.add(storageInfo);
                    }
                }

                // With more than one mounted volume the user picks one from a dialog whose names
                // are in the same order as the list given to its listener. Example: a mounted
                // primary and an unmounted card leave one entry, which is scanned without asking.
                // With none, the primary external storage path is used.
                if (mountedStorageInfoList.size() > 1)
                {
                    String[] names = new String[mountedStorageInfoList.size()];
                    for (int i = 0; i < mountedStorageInfoList.size(); i++)
                    {
                        names[i] = mountedStorageInfoList.get(i).name;
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.setTitle(R.string.lib_common_ccwz);
                    builder.setItems(names, new DialogItemListener(this, mountedStorageInfoList, 0));
                    builder.setOnCancelListener(new ChoiceCancelListener(0, this));
                    builder.create().show();
                }
                else if (mountedStorageInfoList.size() == 1)
                {
                    StorageInfo storageInfo = mountedStorageInfoList.get(0);
                    loader.loadFolder(storageInfo.path, extensions, excludePaths);
                }
                else
                {
                    loader.loadFolder(Environment.getExternalStorageDirectory().getAbsolutePath(), extensions, excludePaths);
                }
            }
        }
        else
        {
            // The user is asked to agree to the scan first; DialogClickListener receives 3 for
            // agreement and 0 for refusal.
            showConfirmDialog(R.string.lib_common_ts,
                    R.string.lib_common_ssts,
                    R.string.lib_common_ty,
                    new DialogClickListener(this, 3),
                    R.string.lib_common_bty,
                    new DialogClickListener(this, 0));
        }
    }

    /**
     * Flips the mode, attaches the matching adapter and writes the new value to preferences on
     * every call, including the first one in onCreate. List mode uses a vertical
     * LinearLayoutManager, and grid mode a GridLayoutManager whose column count comes from an
     * integer resource.
     */
    public final void toggleViewType()
    {
        useListView = !useListView;
        viewTypeButton.setText(useListView ? R.string.ion_ios_keypad : R.string.ion_ios_menu);
        itemsView.setAdapter(useListView ? listAdapter : gridAdapter);
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        SharedPreferences prefs = PrefsUtils.getPrefs(getApplication());
        prefs.edit().putBoolean("KEY_USE_LIST_VIEW", useListView).apply();
        if (useListView)
        {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            itemsView.setLayoutManager(llm);
        }
        else
        {
            GridLayoutManager glm = new GridLayoutManager(this, getResources().getInteger(R.integer.lib_common_file_library_col_count));
            itemsView.setLayoutManager(glm);
        }
    }

    /**
     * Both adapters receive the same list, not a copy, so later changes to it show in either after
     * a notify. The list must not be null, and the empty view appears when it has no items.
     */
    public final void setDisplayedItems(ArrayList<ImageItem> items)
    {
        gridAdapter.items = items;
        listAdapter.items = items;
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every query first shows topFolder again, so a blank query just restores the full list. A
     * null topFolder clears the display through showFolder and stops there. Otherwise the display
     * is emptied and the query is handed to a SwitchRunnable on the background executor.
     */
    public static void searchFolder(AlbumPickerActivity activity, String query)
    {
        activity.showFolder(activity.topFolder);
        if (StringUtils.isBlank(query))
        {
            return;
        }
        if (activity.topFolder == null)
        {
            return;
        }
        activity.setDisplayedItems(new ArrayList<>());
        BackgroundExecutor.execute(new SwitchRunnable(5, activity, query));
    }
}
