/*
 * Shows a donation screen: initContent sets the layout, toolbar and title, and each onResume binds
 * the money input, message input, goods group, payment picker and pay button. onResume also
 * attaches a pay-method listener and a pay-button click action, shows a progress dialog while pay
 * info for the DONATE type is queried, and posts a task for one second later. selectGoods takes a
 * chosen goods row, highlights it and writes the discounted price into the money input. For Google
 * Play with a product id it blanks the price while the store price is looked up. Guests are sent
 * to login, and this screen is closed, when the config flag donate_after_login is true.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.Arrays;
import java.util.Locale;

import unnamed.AppContext;
import unnamed.ClickAction;
import unnamed.DelayedTask;
import unnamed.DonateCallback;
import unnamed.Entity;
import unnamed.LoginManager;
import unnamed.PaymentManager;
import unnamed.PluginBaseActivity;
import unnamed.ProductQueryCallback;
import unnamed.StringUtils;
import unnamed.Strings;

public class UnifyDonateActivity extends PluginBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText moneyInput = null;
    public EditText messageInput = null;
    public ViewGroup goodsGroup = null;
    public PaymentsLayout paymentsLayout = null;
    public Button payButton = null;

    /**
     * Code of the last chosen goods; null until selectGoods runs.
     */
    public String selectedGoodsCode = null;
    public Entity selectedGoods = null;
    public View selectedView = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_donate);

        initToolbar();
        setTitle(R.string.lib_plugins_zzwm);
    }

    /**
     * Needs onResume to have bound the views first, because goodsGroup, moneyInput, paymentsLayout
     * and messageInput are all read here. Only direct ViewGroup children holding both itv_icon and
     * tv_info are recolored: the child identical to view gets the selected color, and every other
     * child gets a white icon and deactive text.
     */
    public final void selectGoods(View view, Entity entity) {
        selectedGoods = entity;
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
        selectedGoodsCode = entity.code;
        int amount = entity.amount;
        int discount = entity.discount;
        // Amounts are in cents and discount is a percentage, and integer division truncates:
        // amount 1999 with discount 80 gives 159920 / 100 = 1599, shown as 15.99.
        int discountedAmount = amount * discount / 100;

        AppContext appContext = this.app;
        JSONObject extras = appContext.config;
        String currencyMark;
        // fall back to the yuan sign when no currency mark is configured
        if (extras == null || !extras.containsKey("currency_mark") || StringUtils.isEmpty(currencyMark = extras.getString("currency_mark"))) {
            currencyMark = "\uffe5";
        }
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is.
        moneyInput.setText(String.format(Locale.ENGLISH, Strings.concat(currencyMark, "%.2f"), discountedAmount * 1.0f / 100));

        String currentPayMethod = paymentsLayout.getPayMethod();
        String productID = entity.productId;
        // Only with Google Play selected and a non-empty product id is the computed price replaced
        // by a placeholder, and the store price for that one id is then queried asynchronously.
        if ("GOOGLE_PLAY".equalsIgnoreCase(currentPayMethod) && StringUtils.isNotEmpty(productID)) {
            moneyInput.setText("----");
            PaymentManager.getInstance().queryProducts(Arrays.asList(new String[]{productID}), new ProductQueryCallback(12, this, productID));
        }

        this.selectedGoods = entity;
        this.selectedView = view;

        messageInput.setHint(entity.hint);
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Views are looked up again on every resume, so a new listener, click action and query
        // callback are attached each time.
        goodsGroup = (ViewGroup) findViewById(R.id.rg_goods);
        moneyInput = (EditText) findViewById(R.id.et_money);
        messageInput = (EditText) findViewById(R.id.et_msg);
        paymentsLayout = (PaymentsLayout) findViewById(R.id.pl_payments);
        payButton = (Button) findViewById(R.id.btn_pay);

        paymentsLayout.setOnPayMethodChangedListener(new DonateCallback(this, 0));

        payButton.setOnClickListener(new ClickAction(15, this));

        // The dialog is shown before the pay-info query starts; the callback passed to
        // queryPayInfo receives its result.
        showProgressDialog();
        PaymentManager paymentManager = PaymentManager.getInstance();
        paymentManager.queryPayInfo(app, app.appId, "DONATE", new DonateCallback(this, 1));

        // Posting on the pay button runs the task on the UI thread one second after resume.
        payButton.postDelayed(new DelayedTask(this, 0), 1000);

        // 登录后再捐赠
        if (app.isGuest()) {
            // Here config must be non-null for guests, because it is read without the null check
            // that selectGoods does. The login screen is opened before finish(), so it takes this
            // screen's place.
            JSONObject config = app.config;
            if (config.getBooleanValue("donate_after_login")) {
                LoginManager.getInstance().openLoginActivity(this);
                finish();
            }
        }
    }


}
