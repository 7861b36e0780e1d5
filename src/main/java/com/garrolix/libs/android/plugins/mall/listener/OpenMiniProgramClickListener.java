/*
 * Click handler holding a mini program user name and page path, both fixed when it is created. On
 * a click it hands them, with the adapter's context, to LoginManager.
 */
package com.garrolix.libs.android.plugins.mall.listener;

import android.view.View;

import unnamed.BaseBinder;
import unnamed.LoginManager;

/** Opens a WeChat mini program page (parcel tracking) through the WeChat plugin. */
public final class OpenMiniProgramClickListener implements View.OnClickListener {

    public final BaseBinder adapter;
    public final String userName;
    public final String path;

    public OpenMiniProgramClickListener(BaseBinder adapter, String userName, String path) {
        this.adapter = adapter;
        this.userName = userName;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        LoginManager.getInstance().launchWxMiniProgram(adapter.context, userName, path);
    }
}
