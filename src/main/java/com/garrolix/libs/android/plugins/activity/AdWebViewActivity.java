/*
 * A screen whose whole content is one WebView. start() puts a URL and title in the intent, and
 * onCreate builds the view, sets the title and loads the URL only for this exact class, leaving
 * subclasses to fill webView themselves. Back and close both finish through hooks that subclasses
 * can override.
 */
package com.garrolix.libs.android.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.BaseActivity;
import unnamed.StringUtils;

/**
 * Web page screen: shows KEY_URL under the title KEY_TITLE. Subclasses (the feedback page) load
 * their own content into webView after super.onCreate.
 */
public class AdWebViewActivity extends BaseActivity {

    /**
     * Null until onCreate runs, so subclasses may use it only after super.onCreate returns.
     */
    public WebView webView = null;

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, AdWebViewActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // With a WebViewClient set, links followed in the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("KEY_TITLE");
        // An empty or missing title leaves the screen's default label.
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }
        // This is an exact class test, not instanceof, so a subclass never loads KEY_URL and its
        // own content is not replaced.
        if (getClass() == AdWebViewActivity.class) {
            webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
        }
    }

    /** The page's token message; plain pages have none. */
    public void onTokenReceived(String token) {
    }

    /** The page's close button. */
    public void onCloseClicked() {
        finish();
    }

    /**
     * Back presses are routed through here, so subclasses can change what back does without
     * touching onBackPressed.
     */
    public void onBackAction() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }
}
