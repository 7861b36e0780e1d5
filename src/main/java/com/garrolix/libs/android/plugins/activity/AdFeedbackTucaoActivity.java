/*
 * Opens a feedback web page in the inherited WebView by POSTing a form-style body built from
 * intent extras and device and app details. start packs the extras, with account, nickname, avatar
 * and contact always null; onCreate reads them back, configures the WebView and posts. In
 * onActivityResult, results go to fileChooser first, and onFilePicked hands chosen URIs to the
 * stored filePathCallback. Back steps through the page history before leaving the screen.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import unnamed.AppUtils;
import unnamed.FeedbackChromeClient;
import unnamed.FeedbackWebViewClient;
import unnamed.FileChooserHandler;
import unnamed.PluginBaseActivity;
import unnamed.StringUtils;

public class AdFeedbackTucaoActivity extends AdWebViewActivity {

    /**
     * onFilePicked delivers every pick result to this callback, so it must be set before a pick
     * completes.
     */
    public ValueCallback filePathCallback = null;
    public final FileChooserHandler fileChooser = new FileChooserHandler();

    public static void start(PluginBaseActivity activity, String url, String title, String channelId) {
        Intent intent = new Intent(activity, AdFeedbackTucaoActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        // The key is written with no value, so onCreate reads null and leaves out the matching
        // body field; here nickname, avatar and openid are never sent.
        intent.putExtra("KEY_ACCOUNT_ID", (String) null);
        intent.putExtra("KEY_NICK_NAME", (String) null);
        intent.putExtra("KEY_AVATAR", (String) null);
        intent.putExtra("KEY_CHANNEL_ID", channelId);
        intent.putExtra("KEY_CONTACT", (String) null);
        activity.startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the chooser handler consumes the result, super is not called.
        if (fileChooser.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("KEY_URL");
        String channelId = getIntent().getStringExtra("KEY_CHANNEL_ID");
        String accountId = getIntent().getStringExtra("KEY_ACCOUNT_ID");
        String contact = getIntent().getStringExtra("KEY_CONTACT");
        String nickName = getIntent().getStringExtra("KEY_NICK_NAME");
        String avatar = getIntent().getStringExtra("KEY_AVATAR");

        String title = getIntent().getStringExtra("KEY_TITLE");
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }

        this.fileChooser.activity = this;

        // JavaScript and DOM storage are turned on. Multiple windows are off, so the page cannot
        // open separate windows.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setSupportMultipleWindows(false);
        this.webView.setWebViewClient(new FeedbackWebViewClient(0));
        this.webView.setWebChromeClient(new FeedbackChromeClient(this, 0));

        // The body is built in this order: optional nickname, avatar and openid pairs, each ending
        // in &, then clientVersion, os, osVersion, clientInfo as BRAND-MODEL and customInfo JSON,
        // with a trailing &. A nickname of "Ann" gives
        // "nickname=Ann&clientVersion=…&os=android&osVersion=Android-…&clientInfo=Brand-Model&customInfo={…}&".
        StringBuilder bodyBuf = new StringBuilder();
        if (StringUtils.isNotEmpty(nickName)) {
            StringUtils.append(bodyBuf, "nickname=", nickName, "&");
        }
        if (StringUtils.isNotEmpty(avatar)) {
            StringUtils.append(bodyBuf, "avatar=", avatar, "&");
        }
        if (StringUtils.isNotEmpty(accountId)) {
            StringUtils.append(bodyBuf, "openid=", accountId, "&");
        }
        // customInfo bundles the package name, channel id and contact into one JSON string.
        JSONObject customData = new JSONObject();
        customData.put("pkgName", this.getPackageName());
        customData.put("channelId", channelId);
        customData.put("contact", contact);
        String customDataStr = customData.toJSONString();
        bodyBuf.append("clientVersion=".concat(AppUtils.getVersionName(this)));
        bodyBuf.append("&os=android&osVersion=Android-").append(Build.VERSION.RELEASE);
        bodyBuf.append("&clientInfo=").append(Build.BRAND).append("-");
        StringUtils.append(bodyBuf, Build.MODEL, "&customInfo=", customDataStr, "&");

        // Encoded with StringUtils.DEFAULT_CHARSET, because postUrl takes the POST body as bytes.
        byte[] body = bodyBuf.toString().getBytes(StringUtils.DEFAULT_CHARSET);
        this.webView.postUrl(url, body);
    }

    @Override
    public final void onTokenReceived(String token) {
        // nothing
    }

    @Override
    public final void onCloseClicked() {
        finish();
    }

    public final void onFilePicked(boolean result, List<Uri> uris, boolean complete) {
        ValueCallback callback = this.filePathCallback;
        // On success the URI list becomes an array for the callback; if that throws, the exception
        // is printed and the callback gets no value. On failure the callback receives null, which
        // WebView treats as a cancelled choice.
        if (result) {
            try {
                Uri[] uriArr = uris.toArray(new Uri[0]);
                callback.onReceiveValue(uriArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callback.onReceiveValue(null);
        }
    }

    @Override
    public final void onBackAction() {
        // Back pages through the WebView history first and only leaves the screen at its start.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackAction();
        }
    }
}
