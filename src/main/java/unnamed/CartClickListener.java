/*
 * Handles two buttons of the points-mall cart screen. The region button edits a
 * "province/city/county" string kept in regionView's text. The pay button reads that string back
 * with the delivery fields and caches them in AppPreferences. It then either posts a points
 * exchange or asks PaymentManager to create a paid order. Both paths rely on the region splitting
 * into three parts on "/", so that text format is the contract between them.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

import java.util.HashMap;

/**
 * The cart's clicks: 0 pay (check and cache the delivery details, then exchange for points or
 * create a paid order), 1 pick the region (province, city, county).
 */
public final class CartClickListener implements View.OnClickListener {

    public final UnifyScoreMallCartActivity activity;
    public final int mode;

    public CartClickListener(UnifyScoreMallCartActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        UnifyScoreMallCartActivity a = activity;
        if (mode == 1) {
            View form = View.inflate(a, R.layout.lib_plugins_dialog_region, null);
            EditText province = form.findViewById(R.id.et_province);
            EditText city = form.findViewById(R.id.et_city);
            EditText county = form.findViewById(R.id.et_county);
            // The form is prefilled only when the current text splits into exactly three parts,
            // such as "A/B/C"; otherwise the fields start empty.
            String[] parts = a.regionView.getText().toString().split("/");
            if (parts.length == 3) {
                province.setText(parts[0]);
                city.setText(parts[1]);
                county.setText(parts[2]);
            }
            new AlertDialog.Builder(a).setTitle(R.string.lib_plugins_szdq).setView(form)
                    .setPositiveButton(R.string.lib_common_qd, (dialog, which) -> {
                        // A part that itself contains "/" makes the later split give more than
                        // three parts, and the pay check below then rejects it.
                        if (!StringUtils.isEmpty(province.getText().toString().trim(), city.getText().toString().trim(), county.getText().toString().trim())) {
                            a.regionView.setText(province.getText().toString().trim() + "/" + city.getText().toString().trim() + "/" + county.getText().toString().trim());
                        }
                    })
                    .setNegativeButton(R.string.lib_common_qx, null).show();
            return;
        }
        Entity goods = a.goods;
        // If no goods are loaded yet, the click does nothing.
        if (goods == null) {
            return;
        }
        String name = a.nameEdit.getText().toString().trim();
        String cell = a.cellEdit.getText().toString().trim();
        String address = a.addressEdit.getText().toString().trim();
        String[] region = a.regionView.getText().toString().split("/");
        if (region.length != 3 || StringUtils.isEmpty(name, cell, address)) {
            a.showToast(R.string.lib_plugins_qtxshxx);
            return;
        }
        // The details are cached before any request is sent, so they are kept even if the exchange
        // or order then fails.
        AppPreferences prefs = AppPreferences.get(a.app);
        prefs.put(name, "CACHE_DELIVER_NAME", true);
        prefs.put(cell, "CACHE_DELIVER_CELL", true);
        prefs.put(address, "CACHE_DELIVER_ADDRESS", true);
        prefs.put(region[0], "CACHE_DELIVER_PROVINCE", true);
        prefs.put(region[1], "CACHE_DELIVER_CITY", true);
        prefs.put(region[2], "CACHE_DELIVER_COUNTY", true);

        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("cell", cell);
        params.put("province", region[0]);
        params.put("city", region[1]);
        params.put("county", region[2]);
        params.put("address", address);
        params.put("remark", a.commentsEdit.getText().toString().trim());
        // A points exchange returns before the pay-method check below, so it needs no pay method.
        // Its device info and headers come from the same RequestParams, and the reply goes through
        // ApiResponseCallback kind 11 to GoodsDetailCallback.
        if (a.isExchange) {
            RequestParams requestParams = new RequestParams(2, a.app, null);
            params.put("deviceInfo", requestParams.getDeviceInfo());
            params.put("accountId", a.app.accountInfo.id);
            params.put("goodsId", goods.goodsId);
            a.showProgressDialog();
            HttpClient.post(ApiUrls.buildUrl(a.app, new StringBuilder(), ApiUrls.GOODS_EXCHANGE), requestParams.getHeaders(), params,
                    new ApiResponseCallback(11, new GoodsDetailCallback(a)));
            return;
        }
        if (a.paymentsLayout.getPayMethod() == null) {
            a.showToast(R.string.lib_plugins_zbzczzzffs);
            return;
        }
        OrderCallback callback = new OrderCallback(a, goods.price, goods.goodsId, null, 2);
        // The delivery fields are copied into the order callback's params, so they travel with the
        // price and goods id it already holds.
        callback.params.putAll(params);
        a.showProgressDialog(R.string.lib_plugins_ckzfjg);
        PaymentManager.getInstance().createOrder(a.app, goods.goodsId, null, callback);
    }
}
