/*
 * Shows one sign-in screen where the password fields and provider buttons appear only for the
 * login types LoginManager reports as enabled. Each clickable view gets a LoginClickListener with
 * its own action code. onLoginParams is the LoginCallback entry point. It receives a login type
 * and a map of credentials, copies the fields the server expects into presenter params, and posts
 * them to the matching /api/app/account/login path. onLoginFailed and showLoginFailed turn errors
 * into a toast or message and close the progress dialog that onLoginParams opened.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.ClearEditText;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppContext;
import unnamed.LoginCallback;
import unnamed.LoginClickListener;
import unnamed.LoginManager;
import unnamed.LoginPresenter;
import unnamed.NumberUtils;
import unnamed.PluginBaseActivity;
import unnamed.AppPreferences;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class UnifyLoginActivity extends PluginBaseActivity implements LoginCallback {

    public View tipsView = null;//新功能隐私政策说明
    public ClearEditText accountIdInput = null;//账号ID
    public ClearEditText pwdInput = null;//密码
    public View loginPwdButton = null;//密码登录按钮
    public View weixinLoginButton = null;//微信登录按钮
    public View qqLoginButton = null;//QQ登录按钮
    public View douyinLoginButton = null;//抖音登录按钮
    public View huaweiLoginButton = null;//华为登录按钮
    public View googleLoginButton = null;//谷歌登录按钮
    public View facebookLoginButton = null;//Facebook登录按钮
    public View anonymousLoginButton = null;//匿名登录按钮
    public View signUpView = null;//注册账号
    public View resetPwdView = null;//忘记密码
    public View termsLayout = null;//用户协议与隐私条款
    public AppCompatCheckBox agreeCheckBox = null;//同意协议复选框
    public TextView termsText = null;//用户协议
    public TextView privacyText = null;//隐私条款
    public TextView whyText = null;//注销账号说明

    /**
     * Stays null until the end of initContent, where it is built with a back-reference to this
     * activity. onLoginParams dereferences it in every login branch, so those branches must not
     * run before initContent finishes.
     */
    public LoginPresenter loginPresenter = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_login);
        initToolbar();
        setTitle(R.string.lib_plugins_dlzc);

        tipsView = findViewById(R.id.rl_login_pwd_tips);//新功能隐私政策说明
        accountIdInput = findViewById(R.id.et_account_id);//账号ID
        pwdInput = findViewById(R.id.et_pwd);//密码
        loginPwdButton = findViewById(R.id.btn_login_pwd);//密码登录按钮
        weixinLoginButton = findViewById(R.id.btn_login_weixin);//微信登录按钮
        qqLoginButton = findViewById(R.id.btn_login_qq);//QQ登录按钮
        douyinLoginButton = findViewById(R.id.btn_login_douyin);//抖音登录按钮
        huaweiLoginButton = findViewById(R.id.btn_login_huawei);//华为登录按钮
        googleLoginButton = findViewById(R.id.btn_login_google);
        facebookLoginButton = findViewById(R.id.btn_login_facebook);
        anonymousLoginButton = findViewById(R.id.btn_login_anonymous);//匿名登录按钮
        signUpView = findViewById(R.id.tv_sign_up);//注册账号
        resetPwdView = findViewById(R.id.tv_reset_pwd);//忘记密码
        whyText = findViewById(R.id.tv_why);//注销账号说明

        // Listener codes are separate from the login type numbers. For example, the password
        // button uses listener code 11, while its login type and the onLoginParams case are both
        // 6.
        signUpView.setOnClickListener(new LoginClickListener(this, 0));
        resetPwdView.setOnClickListener(new LoginClickListener(this, 7));
        whyText.setOnClickListener(new LoginClickListener(this, 8));

        termsLayout = findViewById(R.id.ll_terms);//用户协议与隐私条款
        agreeCheckBox = findViewById(R.id.accb_agree);//同意协议复选框
        termsText = findViewById(R.id.tv_terms);//用户协议
        privacyText = findViewById(R.id.tv_privacy);//隐私条款
        // setFlags overwrites the paint's whole flag set with just the underline bit rather than
        // adding that bit to the existing flags.
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        termsText.setOnClickListener(new LoginClickListener(this, 9));
        privacyText.setOnClickListener(new LoginClickListener(this, 10));

        // Every optional view starts hidden. Each enabled login type below shows only its own
        // views, so a type that LoginManager does not report leaves nothing on screen.
        tipsView.setVisibility(View.GONE);
        accountIdInput.setVisibility(View.GONE);
        pwdInput.setVisibility(View.GONE);
        loginPwdButton.setVisibility(View.GONE);
        signUpView.setVisibility(View.GONE);
        resetPwdView.setVisibility(View.GONE);
        weixinLoginButton.setVisibility(View.GONE);
        qqLoginButton.setVisibility(View.GONE);
        douyinLoginButton.setVisibility(View.GONE);
        huaweiLoginButton.setVisibility(View.GONE);
        googleLoginButton.setVisibility(View.GONE);
        facebookLoginButton.setVisibility(View.GONE);
        anonymousLoginButton.setVisibility(View.GONE);

        // The account-closing explanation link stays visible only when the app config has a
        // non-empty account_reason value.
        if (StringUtils.isEmpty(app.config.getString("account_reason"))) {
            whyText.setVisibility(View.GONE);
        }

        // 密码登录
        if (LoginManager.getInstance().hasLoginType(6)) {
            // Password login (type 6) shows the tips banner, both inputs, the sign-up and reset
            // links, and the login button, and it is the only type that wires listener code 11.
            tipsView.setVisibility(View.VISIBLE);
            accountIdInput.setVisibility(View.VISIBLE);
            pwdInput.setVisibility(View.VISIBLE);
            signUpView.setVisibility(View.VISIBLE);
            resetPwdView.setVisibility(View.VISIBLE);
            loginPwdButton.setVisibility(View.VISIBLE);
            loginPwdButton.setOnClickListener(new LoginClickListener(this, 11));
            // Prefills the account field from the PLG_CACHE_USERNAME preference only when the
            // field is empty, so text already in it is kept. With no cached value, the default
            // null is set, which leaves the field empty.
            if (StringUtils.isEmpty(accountIdInput.getText().toString())) {
                accountIdInput.setText(AppPreferences.get(app).getString("PLG_CACHE_USERNAME", null));
            }
        }

        // Each provider block pairs a login type with a listener code. Type 1 uses code 12, type 2
        // uses 1, type 7 uses 2, type 10 uses 3, type 4 uses 4, type 5 uses 5 and type 9 uses 6.
        // The type number is the same value that onLoginParams switches on.
        if (LoginManager.getInstance().hasLoginType(1)) {
            weixinLoginButton.setVisibility(View.VISIBLE);
            weixinLoginButton.setOnClickListener(new LoginClickListener(this, 12));
        }

        if (LoginManager.getInstance().hasLoginType(2)) {
            qqLoginButton.setVisibility(View.VISIBLE);
            qqLoginButton.setOnClickListener(new LoginClickListener(this, 1));
        }

        if (LoginManager.getInstance().hasLoginType(7)) {
            douyinLoginButton.setVisibility(View.VISIBLE);
            douyinLoginButton.setOnClickListener(new LoginClickListener(this, 2));
        }

        if (LoginManager.getInstance().hasLoginType(10)) {
            huaweiLoginButton.setVisibility(View.VISIBLE);
            huaweiLoginButton.setOnClickListener(new LoginClickListener(this, 3));
        }

        if (LoginManager.getInstance().hasLoginType(4)) {
            googleLoginButton.setVisibility(View.VISIBLE);
            googleLoginButton.setOnClickListener(new LoginClickListener(this, 4));
        }

        if (LoginManager.getInstance().hasLoginType(5)) {
            facebookLoginButton.setVisibility(View.VISIBLE);
            facebookLoginButton.setOnClickListener(new LoginClickListener(this, 5));
        }

        if (LoginManager.getInstance().hasLoginType(9)) {
            anonymousLoginButton.setVisibility(View.VISIBLE);
            anonymousLoginButton.setOnClickListener(new LoginClickListener(this, 6));
        }

        // The presenter is built only after all views are wired. It is given this activity, and
        // the failure paths in onLoginParams read the activity back through presenter.activity.
        LoginPresenter presenter = new LoginPresenter(2, app, this);
        presenter.activity = this;
        loginPresenter = presenter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, every result is also handed to LoginManager
        // together with this activity, whatever the request code.
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public final void onLoginParams(int requestCode, HashMap data) {
        // The dialog opens before the dispatch. Branches that post a request leave it open. The
        // missing-parameter branches and the unsupported-type branch close it here.
        showProgressDialog(R.string.lib_plugins_zzdl);
        switch (requestCode) {
            case 1: {//微信
                LoginPresenter presenter = loginPresenter;
                // Map values are cast to String, so a non-String value under a key throws
                // ClassCastException. A missing key gives null, and that null is still put into
                // the params.
                String code = (String) data.get("WEIXIN_LOGIN_CODE");
                HashMap params = presenter.createParams();
                params.put("code", code);
                presenter.request(1, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/wx"), params);
                break;
            }
            case 2: {//QQ
                LoginPresenter presenter = loginPresenter;
                String code = (String) data.get("QQ_LOGIN_CODE");
                HashMap params = presenter.createParams();
                params.put("code", code);
                presenter.request(2, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/qq"), params);
                break;
            }
            case 4: {//谷歌
                // Only the id token and the server auth code go into the check array.
                // StringUtils.isEmpty on that array decides the outcome: when it reports empty,
                // "lost param" is shown and nothing is posted.
                String[] values = new String[2];
                String idToken = values[0] = (String) data.get("GA05");
                String serverAuthCode = values[1] = (String) data.get("GA06");
                LoginPresenter presenter = loginPresenter;
                if (StringUtils.isEmpty(values)) {
                    UnifyLoginActivity activity = presenter.activity;
                    // The activity is read from the presenter, not taken as this, so it is
                    // null-checked before the failure message is shown.
                    if (activity != null) {
                        activity.showLoginFailed("lost param");
                    }
                    break;
                }
                HashMap params = presenter.createParams();
                params.put("googleIdToken", idToken);
                params.put("googleServerAuthCode", serverAuthCode);
                presenter.request(4, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/google"), params);
                break;
            }
            case 5: {//Facebook
                // The check array holds the id, name and access token only. The avatar (FB03) and
                // gender (FB04) are not checked and are sent even when null.
                String[] values = new String[3];
                String facebookId = values[0] = (String) data.get("FB01");
                String facebookName = values[1] = (String) data.get("FB02");
                String facebookAvatar = (String) data.get("FB03");
                String accessToken = values[2] = (String) data.get("FB05");
                String facebookGender = (String) data.get("FB04");
                LoginPresenter presenter = loginPresenter;
                if (StringUtils.isEmpty(values)) {
                    UnifyLoginActivity activity = presenter.activity;
                    if (activity != null) {
                        activity.showLoginFailed("lost param");
                    }
                    break;
                }
                HashMap params = presenter.createParams();
                params.put("facebookId", facebookId);
                params.put("facebookName", facebookName);
                params.put("facebookAvatar", facebookAvatar);
                params.put("facebookGender", facebookGender);
                params.put("facebookAccessToken", accessToken);
                presenter.request(5, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/facebook"), params);
                break;
            }
            case 6: {//密码
                LoginPresenter presenter = loginPresenter;
                // Username, password and captcha data come from keys KAI1, KPD1 and KCPC1. They
                // are posted to the pwd2 path with no local check for empty values.
                String username = (String) data.get("KAI1");
                String password = (String) data.get("KPD1");
                String captchaData = (String) data.get("KCPC1");
                HashMap params = presenter.createParams();
                params.put("username", username);
                params.put("password", password);
                params.put("captchaData", captchaData);
                presenter.request(6, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/pwd2"), params);
                break;
            }
            case 7: {//抖音
                LoginPresenter presenter = loginPresenter;
                String code = (String) data.get("DOUYIN_AUTH_CODE");
                String grantType = (String) data.get("DOUYIN_GRANTED_PERMISSIONS");
                HashMap params = presenter.createParams();
                params.put("code", code);
                params.put("grantType", grantType);
                presenter.request(7, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/bytedance"), params);
                break;
            }
            case 9: {//匿名
                LoginPresenter presenter = loginPresenter;
                // Anonymous login posts only the base params that createParams returns.
                HashMap params = presenter.createParams();
                presenter.request(9, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/anonymous"), params);
                break;
            }
            case 10: {//华为
                LoginPresenter presenter = loginPresenter;
                String code = (String) data.get("HUAWEI_LOGIN_CODE");
                HashMap params = presenter.createParams();
                params.put("code", code);
                presenter.request(10, ApiUrls.buildUrl((AppContext) presenter.context, new StringBuilder(), "/api/app/account/login/huawei"), params);
                break;
            }
            // Codes with no case, for example 3 or 8, end here: a toast is shown and the dialog
            // opened at the top of this method is dismissed.
            default:
                showToast(R.string.lib_plugins_dlfsbzc);
                dismissDialogSafely();
                break;
        }
    }

    @Override
    public final void onLoginFailed(int requestCode, String errmsg) {
        if (requestCode == 2) {
            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(errmsg)) {
                sb.append("\r\n").append(errmsg);
            }
            showMessage(1, getString(R.string.lib_plugins_dlsb, sb.toString()));
        } else if (requestCode == 1) {
            showToast(R.string.lib_plugins_dlfsbzc);
        } else if (requestCode == 7) {
            showMessage(1, errmsg);
        }
        dismissDialogSafely();
    }

    public final void clearInputFocus() {
        // Drops focus and the soft keyboard from both fields, then requests focus on termsLayout
        // so neither field takes it back.
        accountIdInput.clearFocus();
        pwdInput.clearFocus();
        NumberUtils.hideKeyboard(accountIdInput);
        NumberUtils.hideKeyboard(pwdInput);
        termsLayout.requestFocus();
    }

    public final boolean rejectIfNotAgreed() {
        // Returns true to mean "stop": when the box is unchecked, a toast is shown and the terms
        // row shakes. It returns false once the box is checked.
        if (!agreeCheckBox.isChecked()) {
            showToast(R.string.lib_plugins_nbxtyyy);
            ViewUtils.shake(termsLayout);
            return true;
        } else {
            return false;
        }
    }

    public final void showLoginFailed(String errmsg) {
        // Puts errmsg after ": " inside the failure string, so "lost param" is shown as ": lost
        // param", then dismisses the dialog.
        showMessage(1, getString(R.string.lib_plugins_dlsb, ": " + errmsg));
        dismissDialogSafely();
    }

}
