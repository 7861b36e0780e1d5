/*
 * Shows one mall item for redemption or purchase, together with a delivery form. initContent binds
 * views and listeners and selects the exchange option. It closes the screen when the goods id is
 * invalid or no account is signed in. Otherwise it prefills the delivery fields from cached
 * preferences and posts a goods detail request whose response goes to a GoodsDetailCallback.
 * bindGoods renders the goods field into the views, and isExchange decides whether the points
 * amount or the cash price is shown as the active cost.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.ApiResponseCallback;
import unnamed.CartClickListener;
import unnamed.Entity;
import unnamed.GoodsDetailCallback;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ApiUrls;
import unnamed.PluginBaseActivity;
import unnamed.AppPreferences;
import unnamed.RadioCheckListener;
import unnamed.RequestParams;
import unnamed.StringUtils;

public class UnifyScoreMallCartActivity extends PluginBaseActivity {

    public ImageView iconView = null;
    public TextView titleView = null;
    public TextView contentView = null;

    public TextView inventoryView = null;
    public TextView priceView = null;
    public TextView scoreView = null;
    public TextView tipsView = null;

    public RadioGroup payMethodGroup = null;
    public RadioButton exchangeButton = null;
    public Button payButton = null;

    public PaymentsLayout paymentsLayout = null;

    public EditText nameEdit = null;
    public EditText cellEdit = null;
    public TextView regionView = null;
    public EditText addressEdit = null;
    public EditText commentsEdit = null;

    /**
     * Chooses the exchange rendering in bindGoods; it starts true, which matches the exchange
     * button checked during setup.
     */
    public boolean isExchange = true;
    /**
     * Stays null until code outside initContent assigns it, and bindGoods does nothing while it is
     * null.
     */
    public Entity goods = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_mall_cart);
        initToolbar();

        setTitle(R.string.lib_plugins_jfdh);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title2);
        contentView = (TextView) findViewById(R.id.tv_content);

        inventoryView = (TextView) findViewById(R.id.tv_inventory);
        priceView = (TextView) findViewById(R.id.tv_price);
        scoreView = (TextView) findViewById(R.id.tv_score);

        payMethodGroup = (RadioGroup) findViewById(R.id.rg_pay_method);
        exchangeButton = (RadioButton) findViewById(R.id.rb_exchange);
        payButton = (Button) findViewById(R.id.btn_pay);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        nameEdit = (EditText) findViewById(R.id.et_name);
        cellEdit = (EditText) findViewById(R.id.et_cell);
        regionView = (TextView) findViewById(R.id.tv_region);
        addressEdit = (EditText) findViewById(R.id.et_address);
        commentsEdit = (EditText) findViewById(R.id.et_comments);
        paymentsLayout = (PaymentsLayout) findViewById(R.id.pl_payments);

        // The listener is registered before the selection below, so the initial check changes pass
        // through it.
        payMethodGroup.setOnCheckedChangeListener(new RadioCheckListener(7, this));

        payButton.setOnClickListener(new CartClickListener(this, 0));

        regionView.setOnClickListener(new CartClickListener(this, 1));

        // Clearing first makes checking the exchange button a real change, even if that button was
        // already checked.
        payMethodGroup.clearCheck();
        exchangeButton.setChecked(true);

        // A missing extra yields -1, so an absent id and a non-positive id both fail the check
        // below.
        long goodsId = getIntent().getLongExtra("KGI", -1);

        if (goodsId <= 0) {
            showToast(R.string.lib_plugins_czcxcw);
            finish();
            return;
        }
        // These exits come after the listeners are attached but before any cached data is read or
        // the request is sent.
        if (app.accountInfo == null) {
            showToast(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        // Each delivery field is prefilled only with a non-empty cached value; otherwise the
        // layout default stays.
        String deliverName = AppPreferences.get(app).getString("CACHE_DELIVER_NAME", null);
        if (StringUtils.isNotEmpty(deliverName)) {
            nameEdit.setText(deliverName);
        }
        String deliverCell = AppPreferences.get(app).getString("CACHE_DELIVER_CELL", null);
        if (StringUtils.isNotEmpty(deliverCell)) {
            cellEdit.setText(deliverCell);
        }
        String deliverAddress = AppPreferences.get(app).getString("CACHE_DELIVER_ADDRESS", null);
        if (StringUtils.isNotEmpty(deliverAddress)) {
            addressEdit.setText(deliverAddress);
        }
        String deliverProvince = AppPreferences.get(app).getString("CACHE_DELIVER_PROVINCE", null);
        String deliverCity = AppPreferences.get(app).getString("CACHE_DELIVER_CITY", null);
        String deliverCounty = AppPreferences.get(app).getString("CACHE_DELIVER_COUNTY", null);
        // When StringUtils.isEmpty reports the three cached parts as not empty, the region is
        // shown as province/city/county joined by slashes, for example "P/C/D".
        if (!StringUtils.isEmpty(
                deliverProvince,
                deliverCity,
                deliverCounty
        )) {
            regionView.setText(deliverProvince + "/" + deliverCity + "/" + deliverCounty);
        }

        // The progress dialog is shown before the request goes out, and the detail callback
        // receives the response.
        showProgressDialog();
        GoodsDetailCallback detailCallback = new GoodsDetailCallback(UnifyScoreMallCartActivity.this);
        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/goods/detail");
        RequestParams requestParams = new RequestParams(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestParams.getDeviceInfo());
        // The request body carries the device info from RequestParams and the goods id read from
        // the intent.
        params.put("id", goodsId);
        HttpClient.post(url, requestParams.getHeaders(), params, new ApiResponseCallback(8, detailCallback));

        AnalyticsTracker.getInstance().trackEvent(app, "score_mall_cart");
    }

    /**
     * Each branch sets both text colors and both paint flags, so calling this again after
     * isExchange changes fully swaps which cost is emphasised.
     */
    public final void bindGoods() {
        Entity _goods = goods;
        if (_goods == null) {
            return;
        }
        if (StringUtils.isNotEmpty(_goods.imageUrl)) {
            ImageLoader.display(iconView, _goods.imageUrl);
        } else {
            iconView.setImageResource(R.mipmap.lib_plugins_icon_goods_gif);
        }

        int inventoryText;
        // More than 10 in stock shows the hint-colored text; 10 or fewer, including exactly 10,
        // shows the other text in the warning color.
        if (_goods.inventory > 10) {
            inventoryText = R.string.lib_plugins_kccz;
            inventoryView.setText(getString(inventoryText));
            inventoryView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
        } else {
            inventoryText = R.string.lib_plugins_kcbz;
            inventoryView.setText(getString(inventoryText));
            inventoryView.setTextColor(getResources().getColor(R.color.lib_common_warning));
        }

        String presale_str = "";
        // Presale is divided by 100 and appended as a plain double, so 1500 becomes "15.0". A null
        // or non-positive presale leaves the text empty.
        if (_goods.presale != null && _goods.presale > 0) {
            presale_str = getString(R.string.lib_plugins_yfdsq, (_goods.presale / 100.0) + "");
        }

        titleView.setText(_goods.title);
        contentView.setText(_goods.content);

        // The price is also divided by 100, but it is formatted with two decimals in the English
        // locale, so 1999 becomes "19.99" with a dot whatever the device locale.
        priceView.setText(getString(R.string.lib_plugins_jgds, getString(R.string.lib_plugins_hbfh) + String.format(Locale.ENGLISH, "%.2f", _goods.price / 100.0)));
        // The score line always contains " + ", followed by the presale text, which may be empty.
        scoreView.setText(getString(R.string.lib_plugins_dsjf, _goods.score) + " + " + presale_str + " ");

        // Exchange mode highlights the score and strikes through the price; the else branch does
        // the reverse.
        if (isExchange) {
            scoreView.setTextColor(getResources().getColor(R.color.lib_common_danger));
            priceView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
            // Setting the flags to 0 removes any strike-through left by an earlier call in the
            // other mode, and anti-aliasing goes with it.
            scoreView.getPaint().setFlags(0);
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线

            // Only exchange mode passes the presale text, combined with a comma, into the tips.
            tipsView.setText(getString(R.string.lib_plugins_fhts, StringUtils.concat(
                    presale_str, ","
            )));
        } else {
            priceView.setTextColor(getResources().getColor(R.color.lib_common_danger));
            scoreView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
            priceView.getPaint().setFlags(0);
            scoreView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线

            tipsView.setText(getString(R.string.lib_plugins_fhts, ""));
        }
    }

}
