/*
 * Shows the points mall as a two-column grid of goods and hands a chosen item to the cart screen.
 * initContent binds the views and attaches a GoodsAdapter. It then asks PaymentManager for the
 * "MALL" goods list through a ListCallback bound to this activity and logs a "score_mall"
 * analytics event. openCart is static and takes the activity as an argument. It sends the goods id
 * to UnifyScoreMallCartActivity only when an account is signed in.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;

import unnamed.AnalyticsTracker;
import unnamed.Entity;
import unnamed.GoodsAdapter;
import unnamed.ListCallback;
import unnamed.LoginManager;
import unnamed.OrdersTouchListener;
import unnamed.PaymentManager;
import unnamed.PluginBaseActivity;
import unnamed.SpaceItemDecoration;

public class UnifyScoreMallActivity extends PluginBaseActivity {

    /**
     * These view references are filled in initContent and stay null until it runs.
     */
    public ViewGroup adLayout = null;
    public RecyclerView goodsList = null;
    public TextView ordersButton = null;

    public GoodsAdapter goodsAdapter = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_mall);
        initToolbar();

        setTitle(R.string.lib_plugins_jfsc);

        adLayout = (ViewGroup) findViewById(R.id.ll_ad);
        ordersButton = (TextView) findViewById(R.id.btn_orders);
        goodsList = (RecyclerView) findViewById(R.id.rv_goods);

        // The grid has two columns per row, and the decoration gets its pixel spacing from the
        // divider dimension resource.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(manager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.lib_plugins_score_mall_divider);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.spacing = spacing;
        goodsList.addItemDecoration(decoration);

        goodsAdapter = new GoodsAdapter(UnifyScoreMallActivity.this, 2);
        goodsAdapter.addItemType(1, R.layout.lib_plugins_activity_unify_score_mall_item);
        goodsList.setAdapter(goodsAdapter);

        PaymentManager.getInstance().queryGoods(
                app,
                app.appId,
                "MALL",
                new ListCallback(9, UnifyScoreMallActivity.this)
        );

        // The orders button is hidden but is still dimmed and given its touch listener, so showing
        // it later needs only a visibility change.
        ordersButton.setVisibility(View.GONE);
        ordersButton.setAlpha(0.5f);
        ordersButton.setOnTouchListener(new OrdersTouchListener(UnifyScoreMallActivity.this, 1));

        AnalyticsTracker.getInstance().trackEvent(app, "score_mall");
    }

    public static void openCart(UnifyScoreMallActivity activity, Entity entity) {
        // Without account info the login screen opens instead, and no cart screen is started.
        if (activity.app.accountInfo == null) {
            LoginManager.getInstance().openLoginActivity(activity);
            return;
        }
        Intent intent = new Intent(activity, UnifyScoreMallCartActivity.class);
        // The cart screen reads this id back under the same "KGI" key and closes itself if the id
        // is missing or not positive.
        intent.putExtra("KGI", entity.goodsId);
        activity.startActivity(intent);
    }


}
