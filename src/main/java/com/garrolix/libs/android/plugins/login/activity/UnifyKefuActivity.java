/*
 * Shows a customer service screen whose contact and more buttons use KefuClickListener with
 * indices 0 and 1, and posts a KefuRefreshTask two seconds after each resume. contactKefu reads
 * wx_corp_id and wx_corp_kefu_url from app.config. It opens service through LoginManager's
 * wxPlugin only when that plugin exists and both values are present, and uses the callback's
 * fallback otherwise.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.garrolix.batchrename.android.R;

import java.util.HashMap;

import unnamed.KefuClickListener;
import unnamed.KefuRefreshTask;
import unnamed.LoginManager;
import unnamed.PluginBaseActivity;
import unnamed.PluginParseCallback;
import unnamed.StringUtils;

public class UnifyKefuActivity extends PluginBaseActivity {

    public Button kefuButton = null;
    public ImageButton moreButton = null;
    public ViewGroup adContainer = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_kefu);
        initToolbar();
        setTitle(R.string.lib_plugins_zxkf);

        kefuButton = (Button) findViewById(R.id.btn_kefu);
        adContainer = (ViewGroup) findViewById(R.id.ll_ad);
        moreButton = (ImageButton) findViewById(R.id.btn_more);

        kefuButton.setOnClickListener(new KefuClickListener(this, 0));
        moreButton.setOnClickListener(new KefuClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        adContainer.postDelayed(new KefuRefreshTask(this, 0), 2000);
    }

    /**
     * Nothing happens if both values are empty. If only one is set, the plugin call is skipped and
     * fallback runs; for example, an id with an empty URL reaches fallback with that empty URL.
     */
    public final void contactKefu() {
        String wxCorpId = app.config.getString("wx_corp_id");
        String wxCorpKefuUrl = app.config.getString("wx_corp_kefu_url");
        if (StringUtils.isNotEmpty(wxCorpId) || StringUtils.isNotEmpty(wxCorpKefuUrl)) {
            LoginManager loginManager = LoginManager.getInstance();
            // The same callback, built with 11, this screen, the URL and false, serves both the
            // fallback paths and the plugin call.
            PluginParseCallback callbackToUse = new PluginParseCallback(11, this, wxCorpKefuUrl, false);
            if (loginManager.wxPlugin == null) {
                callbackToUse.fallback();
            } else if (StringUtils.isBlank(wxCorpId) || StringUtils.isBlank(wxCorpKefuUrl)) {
                getString(R.string.lib_common_cscw);
                callbackToUse.fallback();
            } else {
                HashMap<String, String> extraParams = new HashMap<>();
                // The plugin receives the two config values under the keys WXCCCID and WXCCCURL.
                extraParams.put("WXCCCID", wxCorpId);
                extraParams.put("WXCCCURL", wxCorpKefuUrl);
                loginManager.wxPlugin.openKefu(this, extraParams, callbackToUse);
            }

            // Runs after every contact attempt, including the fallback paths, but not when both
            // values are empty.
            markPendingResume();
        }
    }
}
