/*
 * Lists downloadable media materials from a server and lets the user filter them by subtype,
 * preview them, select them up to an optional limit and download the selection. initContent sets
 * up the views and the adapter, then posts a request for the material type, with the
 * MaterialListHolder presenter given to the response callback. refreshList filters allMaterials by
 * filterType, inserts empty items as ad slots and hands the result to the UI thread.
 * downloadMaterial caches each URL in a fixed file and switches to the backup URL when the main
 * one is empty.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiResponseCallback;
import unnamed.ApiUrls;
import unnamed.ClickAction;
import unnamed.ClickListener;
import unnamed.Constants;
import unnamed.DownloadCallback;
import unnamed.DownloadChain;
import unnamed.DownloadListener;
import unnamed.FileUtils;
import unnamed.HttpClient;
import unnamed.MaterialAdapter;
import unnamed.MaterialCategory;
import unnamed.MaterialItem;
import unnamed.MaterialListHolder;
import unnamed.PlayAfterDownloadListener;
import unnamed.PlayRunnable;
import unnamed.PluginBaseActivity;
import unnamed.PostRunnable;
import unnamed.RadioCheckListener;
import unnamed.RefreshRunnable;
import unnamed.RequestParams;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.UrlUtils;

public class AdMediaMaterialLibrayActivity extends PluginBaseActivity {

    public ViewGroup rootView = null;
    public TextView emptyView = null;

    public TextView selectedInfoView = null;
    public TextView copyrightView = null;

    public RadioGroup subtypeGroup = null;

    public PinnedSectionListView listView = null;
    public MaterialAdapter adapter = null;

    /**
     * Also serves as the RequestParams for the list request in initContent, supplying device info
     * and headers.
     */
    public MaterialListHolder presenter = null;

    /**
     * Full list of materials. initContent sets the adapter's items to this same list, while
     * refreshList builds a separate filtered copy.
     */
    public final ArrayList<MaterialItem> allMaterials = new ArrayList<>();
    /**
     * Holds the selection in tap order; toggleSelection never adds an item twice.
     */
    public final ArrayList<MaterialItem> selectedMaterials = new ArrayList<>();

    /**
     * A value of 0 means no subtype filter; otherwise only items whose subType equals it are
     * listed.
     */
    public int filterType = 0;
    /**
     * Selection limit; a value of 0 or less means unlimited.
     */
    public int maxFiles = -1;

    static {
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    /**
     * The cache file is named from UrlUtils.hash of the URL, a dot and its extension, so the same URL
     * always maps to the same file. The streams directory is created on first use.
     */
    public static File getMaterialFile(Context context, String url) {
        String tmpPath = context.getFilesDir().getAbsolutePath() + "/media_materials/streams";
        File file = new File(tmpPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file.getAbsolutePath() + "/" + UrlUtils.hash(url) + "." + FileUtils.getExtension(url));
    }

    public static void playMaterial(AdMediaMaterialLibrayActivity activity, MaterialItem materialItem, TextView view) {
        if (FileUtils.exists(materialItem.file)) {
            // Types 3 and 4 open in the media player. Type 5 plays inline through a PlayRunnable
            // posted on the view, but only when a view is given. Other types do nothing.
            if (materialItem.type.intValue() != 4 && materialItem.type.intValue() != 3) {
                if (materialItem.type.intValue() == 5 && view != null) {
                    view.post(new PlayRunnable(1, activity, view, materialItem));
                }
                return;
            }
            AdMediaPlayerActivity.start(activity, materialItem.name, materialItem.file.getAbsolutePath());
            return;
        }
        // download the material first, then play it
        activity.showProgressDialog(R.string.lib_common_jzz);
        // With useBackup false, the main stream URL is tried first.
        activity.downloadMaterial(materialItem, false, new PlayAfterDownloadListener(activity, materialItem, view));
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_material);
        initToolbar();
        setTitle(R.string.lib_plugins_zxsck);

        rootView = findViewById(R.id.ll_ad);
        emptyView = findViewById(R.id.tv_empty);
        selectedInfoView = findViewById(R.id.tv_selected_info);
        subtypeGroup = findViewById(R.id.rg_subtypes);
        listView = findViewById(R.id.lv_materials);
        copyrightView = findViewById(R.id.tv_copyright);

        TextPaint paint = copyrightView.getPaint();
        // OR-ing keeps the existing paint flags and adds the underline.
        int flags = paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG;
        paint.setFlags(flags);
        copyrightView.setOnClickListener(new ClickAction(0, this));

        Intent intent = getIntent();
        // Material type defaults to 3. It is sent as "type" in the request and also given to the
        // adapter.
        int materialType = intent.getIntExtra("MATERIAL_TYPE", 3);
        // maxFiles stays -1 (unlimited) when the extra is absent.
        maxFiles = intent.getIntExtra("KEY_REQUEST_MAX_FILES", maxFiles);

        adapter = new MaterialAdapter(this, this, materialType);
        adapter.addViewType(0, R.layout.lib_plugins_activity_material_item, false);
        // View type 0 is a material row and view type 1 is an ad row.
        adapter.addViewType(1, R.layout.lib_plugins_list_ad_item, false);
        adapter.items = allMaterials;

        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);

        subtypeGroup.setOnCheckedChangeListener(new RadioCheckListener(0, this));

        MaterialListHolder holder = new MaterialListHolder(2, app, this);
        holder.host = this;
        presenter = holder;

        // The progress dialog opened here is closed by dismissDialogSafely in refreshList or in
        // showDownloadError.
        showProgressDialog(R.string.lib_common_jzz);

        RequestParams request = this.presenter;
        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/mediamaterial");
        HashMap params = new HashMap<>();
        params.put("deviceInfo", request.getDeviceInfo());
        params.put("type", materialType);
        HttpClient.post(url, request.getHeaders(), params, new ApiResponseCallback(1, request));

        // Shows 0, or 0/max, before any data arrives.
        updateSelectedInfo();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.plugins_menu_media_material, menu);

        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem menuItem = menu.getItem(i);
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                // Clicks on a custom action view do not reach onOptionsItemSelected on their own,
                // so each action view gets a ClickListener carrying its menu item.
                actionView.setOnClickListener(new ClickListener(0, this, menuItem));
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_done) {
            updateSelectedInfo();
            int count = this.selectedMaterials.size();
            // An empty selection shows a toast. A selection above maxFiles shows the limit message
            // and stops. Otherwise the downloads start.
            if (count <= 0) {
                showToast(R.string.lib_common_nmyxzrhtp);
            } else {
                if (this.maxFiles > 0) {
                    int count1 = this.selectedMaterials.size();
                    int maxCount = this.maxFiles;
                    if (count1 > maxCount) {
                        showMessage(1, getString(R.string.lib_common_nzdxzjztp, maxCount));
                        return super.onOptionsItemSelected(menuItem);
                    }
                }
                showProgressDialog(R.string.lib_common_jzz);
                ResultCallback resultCallback = new ResultCallback(this, 1);
                if (selectedMaterials.size() <= 0) {
                    resultCallback.onSuccess(null);
                } else {
                    // Only the first download is started here. DownloadChain receives index 0, the
                    // whole selection and the ResultCallback.
                    downloadMaterial(selectedMaterials.get(0), false, new DownloadChain(this, 0, selectedMaterials, resultCallback));
                }
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume posts a new PostRunnable(4) on rootView after 2000 ms.
        rootView.postDelayed(new PostRunnable(4, this), 2000);
    }


    /**
     * With useBackup false this uses url, and with useBackup true it uses backupUrl. An empty url
     * falls back to backupUrl, and an empty backupUrl fails with code -1. A cached file that
     * exists and is non-empty is reused, while a zero-length file is downloaded again.
     */
    public final void downloadMaterial(MaterialItem materialItem, boolean useBackup, DownloadListener downloadListener) {
        String url = useBackup ? materialItem.streamBackupUrl : materialItem.streamUrl;

        // An empty main URL retries once with useBackup true. An empty backup URL reports code -1
        // to the listener.
        if (StringUtils.isEmpty(url)) {
            if (!useBackup) {
                downloadMaterial(materialItem, true, downloadListener);
                return;
            } else {
                downloadListener.onFailure(-1, null, "download errr");
                return;
            }
        }

        File file = getMaterialFile(this, url);
        // A missing file or a zero-length file is downloaded. For example, a 0-byte file left at
        // the cached path is fetched again instead of being passed to onSuccess.
        if (!file.exists() || file.length() <= 0) {
            // DownloadCallback receives the item and the useBackup flag along with the listener.
            HttpClient.downloader.download(url, new HashMap(), file, false, new DownloadCallback(this, downloadListener, materialItem, useBackup));
        } else {
            downloadListener.onSuccess(file);
        }
    }

    public final void showDownloadError(int code, String message) {
        dismissDialogSafely();
        // The dialog body reads message[code]; a message "timeout" with code 404 shows
        // "timeout[404]".
        String string = app.getString(R.string.lib_plugins_czcxcw);
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append("[");
        sb.append(code);
        sb.append("]");
        showMessageDialog(string, sb.toString(), app.getString(R.string.lib_common_qd), null);
    }

    public final void updateSelectedInfo() {
        int maxCount = this.maxFiles;
        TextView textView = this.selectedInfoView;
        if (maxCount > 0) {
            // With a limit the label reads count/limit, for example 2/5; without one it shows just
            // the count.
            textView.setText(this.selectedMaterials.size() + "/" + this.maxFiles);
        } else {
            textView.setText("" + this.selectedMaterials.size());
        }
    }

    public final void toggleSelection(MaterialItem materialItem) {
        // Tapping a selected item deselects it. An unselected item is added unless the limit is
        // reached, in which case a message shows the limit.
        if (selectedMaterials.contains(materialItem)) {
            this.selectedMaterials.remove(materialItem);
            updateSelectedInfo();
            return;
        }
        if (!this.selectedMaterials.contains(materialItem)) {
            if (this.maxFiles <= 0) {
                this.selectedMaterials.add(materialItem);
            } else if (this.selectedMaterials.size() >= this.maxFiles) {
                int maxCount = this.maxFiles;
                showMessage(1, getString(R.string.lib_common_nzdxzjztp, maxCount));
            } else {
                this.selectedMaterials.add(materialItem);
            }
        }
        updateSelectedInfo();
    }

    public final void refreshList() {
        // A filterType of 0 keeps every item; otherwise only items whose subType matches are kept.
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.allMaterials.size(); i++) {
            MaterialItem materialItem = allMaterials.get(i);
            if (filterType == 0 || materialItem.subType.intValue() == this.filterType) {
                arrayList.add(materialItem);
            }
        }
        // insert an empty item (ad slot) after every sixth entry
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            // The loop walks backwards so each insertion leaves earlier positions unchanged. With
            // 13 filtered items, blanks land after items 6 and 12, at indexes 6 and 13, for 15
            // entries.
            int position = index + 1;
            if (position % 6 == 0) {
                arrayList.add(position, new MaterialItem());
            }
        }
        // A list with fewer than 6 entries, including an empty one, gets one blank appended at the
        // end.
        if (arrayList.size() < 6) {
            arrayList.add(new MaterialItem());
        }

        // The loading dialog is closed before the new list is posted to the UI thread.
        dismissDialogSafely();
        runOnSafeUiThread(new RefreshRunnable(this, arrayList, 0));
    }

    /**
     * One radio button per subtype, tagged with its subType; the first ("all") is checked.
     */
    public final void showCategories(List<MaterialCategory> categories) {
        // Old buttons are removed first, so repeated calls rebuild the group rather than append to
        // it. Checking the first button fires the RadioCheckListener set in initContent.
        subtypeGroup.removeAllViews();
        for (MaterialCategory category : categories) {
            RadioButton button = new RadioButton(this);
            // RadioGroup checks buttons by id, so each button gets a unique generated id.
            button.setId(View.generateViewId());
            button.setText(category.name);
            button.setTag(category.subType);
            subtypeGroup.addView(button);
        }
        if (subtypeGroup.getChildCount() > 0) {
            subtypeGroup.check(subtypeGroup.getChildAt(0).getId());
        }
    }

}
