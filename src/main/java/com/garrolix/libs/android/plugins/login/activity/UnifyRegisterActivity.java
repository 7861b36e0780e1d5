/*
 * Sign-up screen that collects an account id, password and captcha. It has buttons to send a code
 * and to register, plus links for account-closing info, password reset, terms and privacy, each
 * wired to its own RegisterClickListener code. Phone and email channels are shown from
 * LoginManager's canPhoneRegister and canEmailRegister flags, and the selector appears only when
 * both are on. The send button counts down through tickCountdown and stays disabled until the
 * count reaches zero. Requests go through registerPresenter, which initContent creates with a
 * back-reference to this activity.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.ClearEditText;

import unnamed.DelayedRunnable;
import unnamed.LoginManager;
import unnamed.NumberUtils;
import unnamed.PluginBaseActivity;
import unnamed.RadioCheckListener;
import unnamed.RegisterClickListener;
import unnamed.RegisterPresenter;
import unnamed.StringUtils;

public class UnifyRegisterActivity extends PluginBaseActivity {
    public ClearEditText accountIdInput = null;//账号ID
    public ClearEditText pwdInput = null;//密码
    public ClearEditText captchaInput = null;//验证码
    public RadioGroup registerTypeGroup = null;//注册渠道选择
    public RadioButton emailRadio = null;//邮箱注册
    public RadioButton phoneRadio = null;//手机号注册
    public View termsLayout = null;//用户协议与隐私条款
    public AppCompatCheckBox agreeCheckBox = null;//同意协议复选框
    public Button sendCodeButton = null;//发送验证码
    public Button registerButton = null;//注册按钮
    public View whyView = null; //注销账号说明
    public View resetPwdView = null; //忘记密码/重置密码
    public TextView termsText = null;//用户协议
    public TextView privacyText = null;//隐私条款
    public View tipsView;//新功能隐私政策说明


    /**
     * The count is decremented before each display, so the first tick from 60 shows "59s".
     * tickCountdown never resets it.
     */
    public int countdownSeconds = 60; // 验证码倒计时秒数

    public RegisterPresenter registerPresenter = null;

    // 验证码倒计时，每秒调用一次
    public static void tickCountdown(UnifyRegisterActivity activity) {
        // Example: from 2, this tick shows "1s" and posts DelayedRunnable 23 for one second later.
        // That next tick reaches 0, restores the get-code label and posts nothing, which ends the
        // chain.
        activity.countdownSeconds = activity.countdownSeconds - 1;
        TextView button = activity.sendCodeButton;
        if (activity.countdownSeconds <= 0) {
            button.setText(R.string.lib_plugins_hqyzm);
        } else {
            button.setText(activity.countdownSeconds + "s");
            activity.sendCodeButton.postDelayed(new DelayedRunnable(23, activity), 1000L);
        }
        // The button is enabled only when the count is 0 or below, so it stays disabled through
        // every numbered tick.
        activity.sendCodeButton.setEnabled(activity.countdownSeconds <= 0);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_register);
        initToolbar();
        setTitle(R.string.lib_plugins_zcxzh);

        tipsView = findViewById(R.id.rl_login_pwd_tips);//新功能隐私政策说明
        accountIdInput = findViewById(R.id.et_account_id);//账号ID
        pwdInput = findViewById(R.id.et_pwd);//密码
        captchaInput = findViewById(R.id.et_captcha);//验证码
        registerTypeGroup = findViewById(R.id.rg_register_type);//注册渠道选择
        emailRadio = findViewById(R.id.rg_email);//邮箱注册
        phoneRadio = findViewById(R.id.rg_phone);//手机号注册
        sendCodeButton = findViewById(R.id.btn_send_code);//发送验证码
        registerButton = findViewById(R.id.btn_register);//注册按钮
        whyView = findViewById(R.id.tv_why); //注销账号说明
        resetPwdView = findViewById(R.id.tv_reset_pwd); //忘记密码/重置密码
        // Codes 0 to 5 cover, in order, send code, register, account-closing info, reset password,
        // terms and privacy.
        sendCodeButton.setOnClickListener(new RegisterClickListener(this, 0));
        registerButton.setOnClickListener(new RegisterClickListener(this, 1));
        whyView.setOnClickListener(new RegisterClickListener(this, 2));
        resetPwdView.setOnClickListener(new RegisterClickListener(this, 3));
        // The account-closing info link stays visible only when the config has a non-empty
        // account_reason.
        if (StringUtils.isEmpty(app.config.getString("account_reason"))) {
            whyView.setVisibility(View.GONE);
        }

        termsLayout = findViewById(R.id.ll_terms);//用户协议与隐私条款
        agreeCheckBox = findViewById(R.id.accb_agree);//同意协议复选框
        termsText = findViewById(R.id.tv_terms);//用户协议
        privacyText = findViewById(R.id.tv_privacy);//隐私条款
        // setFlags replaces every paint flag with just the underline bit.
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsText.setOnClickListener(new RegisterClickListener(this, 4));
        privacyText.setOnClickListener(new RegisterClickListener(this, 5));

        RegisterPresenter presenter = new RegisterPresenter(2, app, this);
        // Gives the presenter its back-reference to this activity before any click can reach it.
        presenter.activity = this;
        registerPresenter = presenter;

        // All channel controls start hidden and unchecked, so only the enabled channels are shown
        // again below.
        registerTypeGroup.setVisibility(View.GONE);
        emailRadio.setVisibility(View.GONE);
        phoneRadio.setVisibility(View.GONE);
        emailRadio.setChecked(false);
        phoneRadio.setChecked(false);
        // The listener is attached before the setChecked calls below, so those programmatic checks
        // reach it too. Within the group, checking email unchecks phone.
        registerTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(5, this));

        // channelCount counts the available channels. When both are enabled, email runs second, so
        // its hint and selection win, and the channel selector is shown only in that case.
        int channelCount = 0;
        // If neither flag is set, both buttons stay hidden and the account hint keeps its layout
        // default. If exactly one is set, that button is checked but the group stays hidden.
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
            registerTypeGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, every result is also handed to LoginManager
        // with this activity.
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public final void clearInputFocus() {
        // Clears focus and the keyboard from all three fields, then requests focus on termsLayout
        // so none of them takes it back.
        accountIdInput.clearFocus();
        pwdInput.clearFocus();
        captchaInput.clearFocus();
        NumberUtils.hideKeyboard(accountIdInput);
        NumberUtils.hideKeyboard(pwdInput);
        NumberUtils.hideKeyboard(captchaInput);
        termsLayout.requestFocus();
    }

}
