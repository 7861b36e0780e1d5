/*
 * Runs the VIP membership purchase screen. initContent sets the layout and calls initViews, which
 * binds every view and attaches click listeners. initViews also fills the header from the current
 * account: name, id, avatar, and a VIP line whose color, strike-through and expiry text follow the
 * vip flag and expiry date. selectGoods takes a chosen plan row, highlights it, shows discounted
 * and original prices, and for Google Play asks the store for the live price. The options menu
 * leads to restorePurchase, createOrder asks PaymentManager for a new order, and each onResume
 * queries VIP pay info again and refreshes the account info.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.common.widgets.RoundImageView;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import unnamed.AccountInfo;
import unnamed.AppContext;
import unnamed.AvatarSize;
import unnamed.Constants;
import unnamed.Entity;
import unnamed.GooglePlayPayer;
import unnamed.ImageLoader;
import unnamed.LoginManager;
import unnamed.OrderCallback;
import unnamed.PayVipCallback;
import unnamed.PaymentManager;
import unnamed.PluginBaseActivity;
import unnamed.ProductQueryCallback;
import unnamed.RestoreCallback;
import unnamed.StringUtils;
import unnamed.Strings;
import unnamed.VipClickListener;

public class UnifyPayVipActivity extends PluginBaseActivity {
    /**
     * Used only in initViews, to pick one of two tips.
     */
    public final Random random = new Random();
    public RoundImageView avatarView = null;
    public TextView nameView = null;
    public TextView idView = null;
    public ImageView vipIconView = null;
    public TextView vipInfoView = null;
    public TextView moneyView = null;
    public TextView originMoneyView = null;
    public TextView restorePurchasesView = null;
    public TextView supportView = null;
    public TextView paymentErrorView = null;
    public TextView tipsView = null;
    public ViewGroup goodsGroup = null;
    public PaymentsLayout paymentsLayout = null;
    public View agreementView = null;
    public AppCompatCheckBox agreementCheckBox = null;
    public TextView userAgreementView = null;
    public TextView memberAgreementView = null;
    public Button privilegesButton = null;
    public Button payButton = null;

    /**
     * Last chosen plan and its row, both written at the end of selectGoods; null until a plan is
     * chosen.
     */
    public Entity selectedGoods = null;
    public View selectedView = null;
    /**
     * Copy of the vip_agreement_enable config flag, set in initViews.
     */
    public boolean agreementEnabled = false;

    static {
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_pay_vip);
        initToolbar();
        setTitle(R.string.lib_plugins_vipqyzx);

        initViews();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.plugins_menu_pay_vip, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Only the restore item is handled here; every other item goes to the superclass.
        if (itemId == R.id.action_restore_purchase) {
            restorePurchase();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Guests go to the login screen and nothing else happens. For Google Play the registered payer
     * restores purchases with the callback. If no payer is registered, or for any other pay
     * method, the callback is called directly with a numeric code (1 or 7), the pay method and a
     * message string, so one callback handles every outcome.
     */
    public final void restorePurchase() {
        if (AppContext.instance.isGuest()) {
            startActivity(new Intent(this, UnifyLoginActivity.class));
            return;
        }

        String currentPayMethod = paymentsLayout.getPayMethod();

        // The dialog is shown only after the guest check, so the login path leaves no dialog open.
        showProgressDialog(R.string.lib_plugins_zzhfgm);

        PaymentManager paymentManager = PaymentManager.getInstance();
        RestoreCallback callback = new RestoreCallback(16, this);
        if ("GOOGLE_PLAY".equalsIgnoreCase(currentPayMethod)) {
            GooglePlayPayer payer = paymentManager.getPayer("GOOGLE_PLAY");
            if (payer == null) {
                callback.onResult(1, currentPayMethod, getString(R.string.lib_plugins_zbzczzzffs));
                return;
            }
            payer.restorePurchases(callback);
            return;
        }
        callback.onResult(7, currentPayMethod, getString(R.string.lib_plugins_mykhfdgm));
    }

    /**
     * Shows a progress dialog and then asks PaymentManager for an order on the given goods and
     * plan. goodId, planId and minValue travel inside the OrderCallback, so the reply handler has
     * them.
     */
    public final void createOrder(Long goodId, Long planId, int minValue) {
        showProgressDialog(R.string.lib_plugins_ckzfjg);

        PaymentManager paymentManager = PaymentManager.getInstance();
        paymentManager.createOrder(app, goodId, planId, new OrderCallback(this, minValue, goodId, planId, 1));
    }

    /**
     * Binds views, wires listeners and fills the account and membership summary. appContext.config
     * must be non-null here, unlike in selectGoods; a missing vip_agreement_enable key reads as
     * false and hides the agreement.
     */
    public final void initViews() {
        avatarView = (RoundImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        idView = (TextView) findViewById(R.id.tv_id);
        vipIconView = (ImageView) findViewById(R.id.iv_icon_vip);
        vipInfoView = (TextView) findViewById(R.id.tv_vip_info);
        goodsGroup = (ViewGroup) findViewById(R.id.rg_goods);
        moneyView = (TextView) findViewById(R.id.tv_money);
        originMoneyView = (TextView) findViewById(R.id.tv_origin_money);
        paymentsLayout = (PaymentsLayout) findViewById(R.id.pl_payments);
        privilegesButton = (Button) findViewById(R.id.btn_privileges);
        payButton = (Button) findViewById(R.id.btn_pay);
        restorePurchasesView = (TextView) findViewById(R.id.tv_restore_purchases);
        supportView = (TextView) findViewById(R.id.tv_zxkf);
        paymentErrorView = (TextView) findViewById(R.id.tv_payment_error);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        agreementView = findViewById(R.id.scv_vip_agreement);
        agreementCheckBox = (AppCompatCheckBox) findViewById(R.id.accb_vip_agreement);
        userAgreementView = (TextView) findViewById(R.id.tv_yhfwxy);
        memberAgreementView = (TextView) findViewById(R.id.tv_hyfwxy);

        // Paint.setFlags replaces the whole flag set rather than adding to it, which is why the
        // strike-through flags further down are set together with ANTI_ALIAS_FLAG.
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        memberAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        userAgreementView.setOnClickListener(new VipClickListener(this, 0));
        memberAgreementView.setOnClickListener(new VipClickListener(this, 1));
        // The restore link starts hidden; its listener is attached anyway, for when it is shown.
        restorePurchasesView.setVisibility(View.GONE);
        restorePurchasesView.setOnClickListener(new VipClickListener(this, 2));

        AppContext appContext = this.app;
        JSONObject config = appContext.config;
        boolean enableAgreement = config.getBooleanValue("vip_agreement_enable");
        agreementEnabled = enableAgreement;
        // The checkbox row appears only when the flag is true.
        agreementView.setVisibility(enableAgreement ? View.VISIBLE : View.GONE);

        paymentsLayout.setOnPayMethodChangedListener(new PayVipCallback(this, 1));

        // nextInt(3) returns 0, 1 or 2, so the first tip shows about one time in three and the
        // second about two times in three.
        int x = random.nextInt(3);
        if (x == 0) {
            tipsView.setText(R.string.lib_plugins_ndsjhzq);
        } else {
            tipsView.setText(R.string.lib_plugins_myfnmztrxq);
        }

        supportView.setOnClickListener(new VipClickListener(this, 3));
        paymentErrorView.setOnClickListener(new VipClickListener(this, 4));

        AccountInfo accountInfo = appContext.accountInfo;
        Date expireDate = null;
        boolean vip = false;
        // With no account, placeholders fill the name and id and the pay button gets the
        // login-first text. expireDate stays null and vip stays false, so the VIP line below takes
        // its non-VIP style with the default date text.
        if (accountInfo == null) {
            String tmpString = "----";
            nameView.setText(tmpString);
            idView.setText(getString(R.string.lib_plugins_zhid, tmpString));
            payButton.setText(R.string.lib_plugins_dlhzf);
        } else {
            if (StringUtils.isNotBlank(accountInfo.avatar)) {
                // The avatar is requested as a square whose side is the avatar margin dimension in
                // pixels.
                int size = getResources().getDimensionPixelSize(R.dimen.lib_plugins_avatar_icon_margin);
                ImageLoader.display(accountInfo.avatar, avatarView, new AvatarSize(size, size));
            }
            nameView.setText(accountInfo.name);
            idView.setText(getString(R.string.lib_plugins_zhid, String.valueOf(accountInfo.id)));
            payButton.setText(R.string.lib_plugins_ljzf);
            expireDate = accountInfo.vipExpireDate;
            vip = accountInfo.vip;
        }

        // Three cases, checked against the current time. With no expiry date the default string
        // stays. A date in the past gives the yyyy-MM-dd date followed by the expired string. A
        // date now or later is inserted into the expiry-time format string. In every case the text
        // is wrapped in angle brackets.
        String dateInfo = "<" + getString(R.string.lib_plugins_swhd) + ">";
        if (expireDate != null) {
            if (expireDate.getTime() < System.currentTimeMillis()) {
                dateInfo = "<" + StringUtils.formatDate("yyyy-MM-dd", expireDate) + getString(R.string.lib_plugins_ygq) + ">";
            } else {
                dateInfo = "<" + getString(R.string.lib_plugins_vipgqsj, StringUtils.formatDate("yyyy-MM-dd", expireDate)) + ">";
            }
        }

        // For VIP all paint flags are cleared to 0, which also turns off anti-aliasing. Non-VIP
        // text is struck through with anti-aliasing kept.
        if (vip) {
            vipInfoView.getPaint().setFlags(0);
        } else {
            vipInfoView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            vipInfoView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        Resources resources = getResources();
        // The same color also tints the VIP icon through setColorFilter, so icon and text always
        // match.
        int vipTextColor = vip ?
                resources.getColor(R.color.lib_plugins_text_vip_active) :
                resources.getColor(R.color.lib_plugins_text_vip_deactive);
        vipInfoView.setTextColor(vipTextColor);

        String vipInfoText = getString(R.string.lib_plugins_zxhy, dateInfo);
        vipInfoView.setText(vipInfoText);
        vipIconView.setColorFilter(vipTextColor);

        supportView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paymentErrorView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        restorePurchasesView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        originMoneyView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        String privilegeUrl = appContext.vipPrivilegesUrl;
        // The button is hidden when no privileges URL is set, but its listener is attached either
        // way.
        privilegesButton.setVisibility(StringUtils.isEmpty(privilegeUrl) ? View.GONE : View.VISIBLE);
        privilegesButton.setOnClickListener(new VipClickListener(this, 5));

        payButton.setOnClickListener(new VipClickListener(this, 6));
    }

    /**
     * Needs initViews to have bound goodsGroup, moneyView, originMoneyView and paymentsLayout. Row
     * highlighting works as in the donate screen, but here both the discounted and the original
     * price are shown.
     */
    public final void selectGoods(View view, Entity entity) {
        int selectedColor = getResources().getColor(R.color.lib_plugins_text_vip_selected);
        int unselectedColor = getResources().getColor(R.color.lib_plugins_text_vip_deactive);
        for (int i = 0; i < goodsGroup.getChildCount(); i++) {
            View childAt = goodsGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                IconTextView itv_icon = childAt.findViewById(R.id.itv_icon);
                TextView tv_info = childAt.findViewById(R.id.tv_info);
                ImageView iv_icon = childAt.findViewById(R.id.iv_icon);
                if (itv_icon != null && tv_info != null) {
                    if (childAt == view) {
                        itv_icon.setTextColor(selectedColor);
                        tv_info.setTextColor(selectedColor);
                    } else {
                        itv_icon.setTextColor(Color.WHITE);
                        tv_info.setTextColor(unselectedColor);
                    }
                }
            }
        }

        int amount = entity.amount;
        int discount = entity.discount;
        // Integer cents arithmetic: amount 3000 with discount 50 gives 1500, shown as 15.00 beside
        // the original 30.00; any fraction of a cent is truncated.
        int discountedAmount = amount * discount / 100;

        AppContext appContext = this.app;
        JSONObject extras = appContext.config;
        String currencyMark;
        // fall back to the yuan sign when no currency mark is configured
        if (extras == null || !extras.containsKey("currency_mark") || StringUtils.isEmpty(currencyMark = extras.getString("currency_mark"))) {
            currencyMark = "\uffe5";
        }
        moneyView.setText(String.format(Locale.ENGLISH, Strings.concat(currencyMark, "%.2f"), discountedAmount * 1.0f / 100));
        // The original price comes from the undiscounted amount, so for that plan it is the
        // struck-through reference price.
        originMoneyView.setText(String.format(Locale.ENGLISH, Strings.concat(currencyMark, "%.2f"), amount * 1.0f / 100 ));

        // discount is compared as a boxed Integer with equals(100). At exactly 100 no reduction
        // applies and the original price is hidden.
        if (entity.discount.equals(100)) {
            originMoneyView.setVisibility(View.GONE);
        } else {
            originMoneyView.setVisibility(View.VISIBLE);
        }

        String currentPayMethod = paymentsLayout.getPayMethod();
        String productID = entity.productId;
        // With Google Play and a product id, only the discounted price turns into a placeholder
        // until the store query answers; the original price keeps the value computed above.
        if ("GOOGLE_PLAY".equalsIgnoreCase(currentPayMethod) && StringUtils.isNotEmpty(productID)) {
            moneyView.setText("----");
            PaymentManager.getInstance().queryProducts(Arrays.asList(new String[]{productID}), new ProductQueryCallback(16, this, productID));
        }

        // Written after the prices are set, replacing the previous choice.
        this.selectedGoods = entity;
        this.selectedView = view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Both requests run on every resume, so pay info and account info are fetched again
        // whenever the screen returns to the foreground.
        PaymentManager paymentManager = PaymentManager.getInstance();
        paymentManager.queryPayInfo(app, app.appId, "VIP", new PayVipCallback(this, 2));
        // 刷新会员信息
        LoginManager.getInstance().fetchAccountInfo(app, new PayVipCallback(this, 3));
    }
}
