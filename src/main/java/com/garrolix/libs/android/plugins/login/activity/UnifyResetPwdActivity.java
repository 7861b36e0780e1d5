/*
 * Password-reset screen that collects an account id, new password and captcha, with a send-code
 * button and a submit button on ResetPwdClickListener codes 0 and 1. Requests go through
 * resetPresenter. It shows phone and email choices from LoginManager's canPhoneRegister and
 * canEmailRegister flags and leaves email checked when both are on. The send button counts down
 * once per second through tickCountdown.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.ClearEditText;

import unnamed.CrashHandler;
import unnamed.DelayedRunnable;
import unnamed.LoginManager;
import unnamed.PluginBaseActivity;
import unnamed.RadioCheckListener;
import unnamed.ResetPwdClickListener;
import unnamed.ResetPwdPresenter;

public class UnifyResetPwdActivity extends PluginBaseActivity {

    static {
        Thread.UncaughtExceptionHandler handler = CrashHandler.handler;
    }

    public ClearEditText accountIdInput = null;//账号ID
    public ClearEditText pwdInput = null;//密码
    public ClearEditText captchaInput = null;//验证码
    public RadioGroup accountTypeGroup = null;//账号选择
    public RadioButton emailRadio = null;//邮箱
    public RadioButton phoneRadio = null;//手机号
    public Button sendCodeButton = null;//发送验证码
    public Button resetButton = null;//操作按钮
    public View tipsView;//新功能隐私政策说明

    /**
     * Decremented before each display and never reset inside tickCountdown.
     */
    public int countdownSeconds = 60; // 验证码倒计时秒数

    public ResetPwdPresenter resetPresenter = null;

    // 验证码倒计时，每秒调用一次
    public static void tickCountdown(UnifyResetPwdActivity activity) {
        // Example: from 60, this tick shows "59s" and posts DelayedRunnable 24 for one second
        // later. The tick that reaches 0 restores the get-code label, posts nothing more, and is
        // the only one that re-enables the button.
        activity.countdownSeconds = activity.countdownSeconds - 1;
        TextView button = activity.sendCodeButton;
        if (activity.countdownSeconds <= 0) {
            button.setText(R.string.lib_plugins_hqyzm);
        } else {
            button.setText(activity.countdownSeconds + "s");
            activity.sendCodeButton.postDelayed(new DelayedRunnable(24, activity), 1000L);
        }
        activity.sendCodeButton.setEnabled(activity.countdownSeconds <= 0);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_reset_pwd);
        initToolbar();
        setTitle(R.string.lib_plugins_czdlmm);

        tipsView = findViewById(R.id.rl_login_pwd_tips);//新功能隐私政策说明
        accountIdInput = findViewById(R.id.et_account_id);//账号ID
        pwdInput = findViewById(R.id.et_pwd);//密码
        captchaInput = findViewById(R.id.et_captcha);//验证码
        accountTypeGroup = findViewById(R.id.rg_account_type);//账号选择
        emailRadio = findViewById(R.id.rb_email);//邮箱
        phoneRadio = findViewById(R.id.rb_phone);//手机号
        sendCodeButton = findViewById(R.id.btn_send_code);//发送验证码
        // The submit button is looked up by the btn_register id name.
        resetButton = findViewById(R.id.btn_register);//操作按钮
        sendCodeButton.setOnClickListener(new ResetPwdClickListener(this, 0));
        resetButton.setOnClickListener(new ResetPwdClickListener(this, 1));

        ResetPwdPresenter presenter = new ResetPwdPresenter(2, app, this);
        // The back-reference is set before any click listener can use the presenter.
        presenter.activity = this;
        resetPresenter = presenter;

        // Every account-type control starts hidden and unchecked, so only the enabled channels are
        // shown again below.
        accountTypeGroup.setVisibility(View.GONE);
        emailRadio.setVisibility(View.GONE);
        phoneRadio.setVisibility(View.GONE);
        emailRadio.setChecked(false);
        phoneRadio.setChecked(false);
        // The listener is attached before the setChecked calls below, so those checks reach it
        // too.
        accountTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(6, this));

        // channelCount exceeds 1 only when both flags are set. Email is handled second, so its
        // hint and check win, and only then is the selector shown.
        int channelCount = 0;
        if (LoginManager.getInstance().canPhoneRegister) {
            accountIdInput.setHint(R.string.lib_plugins_sjhm);
            phoneRadio.setVisibility(View.VISIBLE);
            phoneRadio.setChecked(true);
            channelCount ++;
        }
        if (LoginManager.getInstance().canEmailRegister) {
            accountIdInput.setHint(R.string.lib_plugins_yxdz);
            emailRadio.setVisibility(View.VISIBLE);
            emailRadio.setChecked(true);
            channelCount ++;
        }

        if (channelCount > 1) {
            accountTypeGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, every result is also handed to LoginManager
        // with this activity.
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
