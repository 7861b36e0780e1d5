/*
 * Lists the signed-in account's recent orders in a pinned-section list with pull-to-refresh.
 * initContent binds the views, adds an empty vertical footer container, registers order rows as
 * type 0 and ad rows as type 1, starts the refresh animation and calls loadOrders. loadOrders
 * posts device info, appId and accountId to the recent-order endpoint, and a list callback
 * receives the reply. Each onResume posts two delayed tasks on the footer.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.util.HashMap;

import unnamed.AccountInfo;
import unnamed.ApiResponseCallback;
import unnamed.ApiUrls;
import unnamed.AppContext;
import unnamed.HttpClient;
import unnamed.ItemBinder;
import unnamed.ListCallback;
import unnamed.PluginBaseActivity;
import unnamed.PollTask;
import unnamed.RefreshListener;
import unnamed.RequestParams;

public class UnifyOrderActivity extends PluginBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public PinnedSectionListView orderListView = null;
    public ItemBinder orderAdapter = null;
    public View emptyView = null;
    public LinearLayout footerLayout = null;
    public SwipeRefreshLayout refreshLayout = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_order);
        initToolbar();
        setTitle(R.string.lib_plugins_gmjl);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        orderListView = (PinnedSectionListView) findViewById(R.id.lv_order);
        emptyView = findViewById(R.id.tv_empty);
        // List footers need AbsListView.LayoutParams, so the container gets full width and
        // wrap-content height with those params.
        footerLayout = new LinearLayout(this);
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        orderListView.addFooterView(footerLayout);

        orderAdapter = new ItemBinder(this, this, 1);
        orderAdapter.addType(0, R.layout.lib_plugins_activity_unify_order_item, false);
        orderAdapter.addType(1, R.layout.lib_plugins_list_ad_item, false);
        orderListView.setAdapter(orderAdapter);
        orderListView.setEmptyView(emptyView);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 0));
        // 加载刷新的动画
        refreshLayout.setRefreshing(true);
        // 加载数据
        loadOrders();
    }

    /**
     * Without an account this shows a message and closes the screen; the return keeps the request
     * from being sent.
     */
    public final void loadOrders() {
        AppContext appContext = this.app;
        AccountInfo accountInfo = appContext.accountInfo;
        if (accountInfo == null) {
            showToast(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        // Integer division drops the last three digits, e.g. appId 12345 is sent as 12.
        Integer appId = appContext.appId / 1000;
        Long accountId = accountInfo.id;
        ListCallback callback = new ListCallback(5, this);
        String url = ApiUrls.buildUrl(appContext, new StringBuilder(), "/api/app/order/recent");
        RequestParams requestParams = new RequestParams(2, appContext, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestParams.getDeviceInfo());
        params.put("appId", appId);
        params.put("accountId", accountId);
        // The ListCallback is wrapped in an ApiResponseCallback before HttpClient.post gets it.
        HttpClient.post(url, requestParams.getHeaders(), params, new ApiResponseCallback(9, callback));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Both tasks are posted on footerLayout, which initContent creates, so initContent must
        // run before onResume. The first task runs after 2 seconds and the second after 30.
        footerLayout.postDelayed(new PollTask(this, 0), 2 * 1000);
        footerLayout.postDelayed(new PollTask(this, 1), 30 * 1000);
    }
}
