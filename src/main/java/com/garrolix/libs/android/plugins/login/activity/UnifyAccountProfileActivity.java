/*
 * Shows the signed-in account's id, nickname and avatar, with reset-password, logout and delete
 * buttons that use ProfileClickListener with indices 0, 1 and 2. The buttons are wired before the
 * account check, and if app.accountInfo is null the screen closes before any values are filled in.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;

import unnamed.AccountInfo;
import unnamed.ImageLoader;
import unnamed.PluginBaseActivity;
import unnamed.ProfileClickListener;
import unnamed.StringUtils;

public class UnifyAccountProfileActivity extends PluginBaseActivity {

    public TextView idView = null;
    public TextView nickView = null;
    public ImageView avatarView = null;
    public View resetPwdButton = null;
    public View logoutButton = null;
    public TextView deleteButton = null;
    public ViewGroup adContainer;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_account_profile);
        initToolbar();
        setTitle(R.string.lib_plugins_zhxx);

        adContainer = (ViewGroup) findViewById(R.id.ll_ad);
        idView = (TextView) findViewById(R.id.tv_val_id);
        nickView = (TextView) findViewById(R.id.tv_val_nick);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        resetPwdButton = findViewById(R.id.btn_reset_login_pwd);
        logoutButton = findViewById(R.id.btn_logout);
        deleteButton = (TextView) findViewById(R.id.btn_delete);

        resetPwdButton.setOnClickListener(new ProfileClickListener(this, 0));
        logoutButton.setOnClickListener(new ProfileClickListener(this, 1));
        deleteButton.setOnClickListener(new ProfileClickListener(this, 2));

        AccountInfo ai = app.accountInfo;
        // finish() does not end the method, so the return is needed to keep ai from being read
        // while null.
        if (ai == null) {
            finish();
            return;
        }
        // Concatenating with an empty string turns the id into text, so id 1024 is shown as
        // "1024".
        idView.setText(ai.id + "");
        nickView.setText(ai.name);

        // Without an avatar URL the image is cleared with a null bitmap, so no image from an
        // earlier load stays on screen.
        if (StringUtils.isNotEmpty(ai.avatar))
            ImageLoader.display(avatarView, ai.avatar);
        else
            avatarView.setImageBitmap(null);
    }
}
