/*
 * On creation, and again whenever it receives a new intent, this activity passes that intent to
 * the shared LoginManager with zero request and result codes, then finishes.
 */
package com.garrolix.batchrename.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.LoginManager;

public class WXEntryActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().onActivityResult(this, 0, 0, getIntent());
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LoginManager.getInstance().onActivityResult(this, 0, 0, intent);
        finish();
    }
}
