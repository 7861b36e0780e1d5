/*
 * Callback of the order-history request. On success it checks the reply's status, turns each entry
 * of the data array into a ScoreOrder in order, and passes the list to LoadOrdersCallback; any
 * error reports null with false.
 */
package com.garrolix.libs.android.plugins.mall;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.mall.bean.ScoreOrder;
import com.garrolix.libs.android.plugins.mall.listener.LoadOrdersCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonCallback;
import unnamed.PaymentManager;

/** Reads the points-mall order history reply into ScoreOrder rows for the callback. */
public final class OrdersResponseHandler extends JsonCallback {

    public final PaymentManager service;
    public final LoadOrdersCallback callback;

    public OrdersResponseHandler(PaymentManager service, LoadOrdersCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        // The reply is expected to be a parsed JSONObject.
        JSONObject data = (JSONObject) response;
        // Only status 0 counts as success. getIntValue yields 0 when the key is missing, so a
        // reply without a status is treated as successful.
        if (data.getIntValue("status") != 0) {
            callback.onOrders(null, false);
            return;
        }
        JSONArray array = data.getJSONArray("data");
        List<ScoreOrder> orders = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            orders.add(new ScoreOrder(array.getJSONObject(i)));
        }
        // An empty data array still reports success, with an empty list.
        callback.onOrders(orders, true);
    }

    @Override
    public void onFailure(int code, Object response, String message) {
        // Transport failures reach the callback exactly like a non-zero status.
        callback.onOrders(null, false);
    }
}
