/*
 * Collects a complaint with a reason, details, contact, account and up to five picked images, and
 * uploads images one at a time. initContent binds the views, reads the preferred reason index and
 * save path from the intent, and wires the listeners. onActivityResult merges picked paths into
 * selectedFiles, and onResume sends guests to login and closes the screen. uploadFiles takes one
 * path from the set, requests bucket configuration for that file, and hands the remaining set, the
 * collected keys and the final callback to an UploadChainCallback.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.fastjson.JSON;
import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import unnamed.ApiUrls;
import unnamed.BucketConfigCallback;
import unnamed.CaptchaCallback;
import unnamed.ComplaintClickListener;
import unnamed.Constants;
import unnamed.FileUtils;
import unnamed.HttpClient;
import unnamed.LoginManager;
import unnamed.PluginBaseActivity;
import unnamed.RequestParams;
import unnamed.UploadChainCallback;
import unnamed.SpinnerListener;
import unnamed.StringUtils;
import unnamed.SwitchRunnable;
import unnamed.UploadResultCallback;

public class AdComplaintActivity extends PluginBaseActivity {

    public static final Constants lock = new Constants();

    public ViewGroup rootView = null;
    public AppCompatSpinner reasonSpinner = null;
    public ClearEditText reasonInput = null;
    public ClearEditText detailInput = null;
    public ClearEditText contactInput = null;
    public ClearEditText accountInput = null;
    public LinearLayoutCompat imageContainer = null;
    public View addImageButton = null;
    public View submitButton = null;

    /**
     * Root for saved files. When the intent gives none, it falls back to the files directory plus
     * the app name with spaces turned into underscores; an app name of "My App" gives
     * <files>/My_App.
     */
    public String savePath = null;

    /**
     * Picked image paths, kept sorted and free of duplicates by the TreeSet; onActivityResult caps
     * the set at five entries.
     */
    public final TreeSet<String> selectedFiles = new TreeSet<>();

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_complaint);
        initToolbar();
        setTitle(R.string.lib_plugins_jbhts);

        rootView = findViewById(R.id.ll_ad);
        reasonSpinner = findViewById(R.id.acs_reason);
        reasonInput = findViewById(R.id.acet_reason);
        detailInput = findViewById(R.id.acet_detail);
        contactInput = findViewById(R.id.acet_contact);
        accountInput = findViewById(R.id.acet_account_id);
        imageContainer = findViewById(R.id.llc_imgs);
        addImageButton = findViewById(R.id.itv_add_img);
        submitButton = findViewById(R.id.btn_submit);

        // Defaults to 0 when the extra is absent.
        int currItemIndex = getIntent().getIntExtra("PREFER_ITEM_INDEX", 0);
        savePath = getIntent().getStringExtra("SAVE_PATH_ROOT");

        if (StringUtils.isEmpty(savePath)) {
            savePath = app.getFilesDir().getAbsolutePath() + "/" + app.getString(R.string.app_name).replace(" ", "_");
        }

        // The preferred index is applied only when it is below the spinner's item count. For
        // example, index 7 with 5 items keeps the default selection.
        if (currItemIndex < this.reasonSpinner.getCount()) {
            this.reasonSpinner.setSelection(currItemIndex);
        }

        this.reasonSpinner.setOnItemSelectedListener(new SpinnerListener(0, this));
        this.addImageButton.setOnClickListener(new ComplaintClickListener(this, 0));
        this.submitButton.setOnClickListener(new ComplaintClickListener(this, 1));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK is handled. The extra is a path to a file whose
        // content is a JSON array of path strings, not the JSON itself.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String json = data.getStringExtra("KEY_SELECTED_FILES");
            List<String> tmpPaths = null;
            if (!StringUtils.isEmpty(json)) {
                File file = new File(json);
                if (file.exists()) {
                    String str = FileUtils.readString(file);
                    if (!StringUtils.isEmpty(str)) {
                        tmpPaths = JSON.parseArray(str, String.class);
                    }
                }
            }
            // A missing extra, a missing file or empty content all leave tmpPaths null, and the
            // selection stays unchanged.
            if (tmpPaths == null) {
                return;
            }
            for (String path : tmpPaths) {
                // Duplicates are skipped and paths beyond the fifth are dropped. With 3 already
                // selected and 4 new paths picked, only the first 2 are added. Each added path
                // gets a SwitchRunnable(2) run on the UI thread.
                if (!this.selectedFiles.contains(path) && this.selectedFiles.size() < 5) {
                    this.selectedFiles.add(path);
                    this.runOnSafeUiThread(new SwitchRunnable(2, this, path));
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Guests are sent to login and this screen finishes, so only logged-in users reach the
        // splash ad.
        if (app.isGuest()) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.openLoginActivity(this);
            finish();
        } else {
            showSplashAd(rootView);
        }
    }


    /**
     * Uploads one file per call. It takes the first path and passes the reduced set, the collected
     * keys and the final callback on to UploadChainCallback. The caller's set is consumed.
     */
    public final void uploadFiles(TreeSet<String> tmpFiles, ArrayList<String> uploadKeys, CaptchaCallback callback) {
        int tmpSize = tmpFiles.size();
        // An empty set ends the chain, and the callback receives the collected keys with true.
        if (tmpSize <= 0) {
            callback.onComplete(uploadKeys, true);
        } else {
            // Because this is a TreeSet, the smallest path in sort order is uploaded first. It is
            // removed before the chain callback is built, so the set handed on no longer contains
            // it.
            String filePath = tmpFiles.iterator().next();
            tmpFiles.remove(filePath);
            File file = new File(filePath);
            UploadChainCallback uploadCallback = new UploadChainCallback(this, uploadKeys, tmpFiles, callback, 1);
            // A guest short-circuits with onUploaded(null, false), and no request is made.
            if (app.isGuest()) {
                uploadCallback.onUploaded(null, false);
                return;
            }
            UploadResultCallback configCallback = new UploadResultCallback(1, uploadCallback, file);
            // This second guest check reports through configCallback.onConfigLoaded(false, null,
            // null) instead of the chain callback.
            if (app.isGuest()) {
                configCallback.onConfigLoaded(false, null, null);
                return;
            }
            // fetch the upload bucket configuration before uploading the file
            String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/infra/bucket/tx/config");
            // The body carries device info and the headers come from RequestParams.
            // BucketConfigCallback receives the response together with configCallback, which was
            // built with the file to upload.
            RequestParams request = new RequestParams(2, app, null);
            HashMap params = new HashMap<>();
            params.put("deviceInfo", request.getDeviceInfo());
            HttpClient.post(url, request.getHeaders(), params, new BucketConfigCallback(configCallback, app));
        }
    }


}
