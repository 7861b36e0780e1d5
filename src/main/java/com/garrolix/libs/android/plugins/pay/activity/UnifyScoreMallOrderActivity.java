/*
 * Shows the signed-in account's score-mall order history in a pinned-section list with
 * pull-to-refresh. initContent builds the views and a binder that fills each order row with price,
 * remarks, dates, amounts, delivery, post tracking, payment icon and status. For a non-guest it
 * then calls loadLastYearOrders, which posts the account id and device info to the last-year
 * orders endpoint and passes the reply to OrdersResponseHandler. onResume schedules two PollTask
 * runs on the footer view, so it depends on initContent having created footerView first.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;
import com.garrolix.libs.android.plugins.mall.OrdersResponseHandler;
import com.garrolix.libs.android.plugins.mall.bean.ScoreOrder;
import com.garrolix.libs.android.plugins.mall.listener.CopyPostCodeClickListener;
import com.garrolix.libs.android.plugins.mall.listener.LoadOrdersCallback;
import com.garrolix.libs.android.plugins.mall.listener.OpenMiniProgramClickListener;
import com.garrolix.libs.android.plugins.mall.listener.RefreshOrdersListener;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AccountInfo;
import unnamed.ApiUrls;
import unnamed.BaseBinder;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ItemHolder;
import unnamed.ListItem;
import unnamed.LoginManager;
import unnamed.PaymentManager;
import unnamed.PluginBaseActivity;
import unnamed.PollTask;
import unnamed.RequestParams;
import unnamed.StringUtils;

/**
 * 统一支付-积分商城-历史订单
 */
public class UnifyScoreMallOrderActivity extends PluginBaseActivity {
    public PinnedSectionListView listView = null;
    public BaseBinder adapter = null;
    public View emptyView = null;

    public SwipeRefreshLayout refreshLayout = null;
    /**
     * Empty vertical footer row; onResume also uses it as the view that the delayed PollTask runs
     * are posted on.
     */
    public LinearLayout footerView = null;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_order);
        initToolbar();
        setTitle(R.string.lib_plugins_jfdd);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        listView = (PinnedSectionListView) findViewById(R.id.lv_order);
        emptyView = findViewById(R.id.tv_empty);

        footerView = new LinearLayout(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerView.setOrientation(LinearLayout.VERTICAL);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);

        // Only view type 0 rows are filled in here; rows of type 1 keep their inflated layout
        // unchanged. Inside this class, "this" is the binder, not the activity.
        adapter = new BaseBinder(this) {
            @Override
            public void bind(ItemHolder holder, ListItem item, int position, int viewType) {
                ScoreOrder order = (ScoreOrder) item;
                if (viewType == 0) {
                    if (StringUtils.isNotEmpty(order.iconUrl)) {
                        ImageLoader.display((ImageView) holder.findView(R.id.iv_icon), order.iconUrl);
                    }
                    holder.setText(R.id.tv_title, order.title);
                    // Price is in hundredths. For example, 1999 becomes 19.99 and is formatted
                    // with two decimals after the currency string.
                    holder.setText(R.id.tv_fee, UnifyScoreMallOrderActivity.this.getString(R.string.lib_plugins_rmb) + String.format(Locale.ENGLISH, "%.2f", ((float) order.price.intValue()) / 100.0f));
                    TextView remarksView = (TextView) holder.findView(R.id.tv_remarks);
                    String remarks = order.remarks;
                    // Trimming happens only for non-empty text, and visibility then uses
                    // isNotBlank. So whitespace-only remarks become empty and the view is hidden.
                    if (StringUtils.isNotEmpty(remarks)) {
                        remarks = remarks.trim();
                    }
                    holder.setText(R.id.tv_remarks, remarks);
                    if (StringUtils.isNotBlank(remarks)) {
                        remarksView.setVisibility(View.VISIBLE);
                    } else {
                        remarksView.setVisibility(View.GONE);
                    }
                    // Pay time wins over create time. With neither set, the date is cleared so the
                    // row shows no date.
                    if (order.payTime != null) {
                        holder.setText(R.id.tv_date, StringUtils.formatDate("yyyy-MM-dd HH:mm", order.payTime));
                    } else if (order.createTime != null) {
                        holder.setText(R.id.tv_date, StringUtils.formatDate("yyyy-MM-dd HH:mm", order.createTime));
                    } else {
                        holder.setText(R.id.tv_date, "");
                    }

                    TextView statusView = (TextView) holder.findView(R.id.tv_status);
                    // Set before the status switch, so status ordinal 0, which sets no color of
                    // its own, shows this default color.
                    statusView.setTextColor(UnifyScoreMallOrderActivity.this.getResources().getColor(R.color.lib_plugins_text_vip_deactive));

                    String goodsInfo = "";
                    // Parts are appended in order, each followed by two spaces, with the create
                    // date last. For example, cash 1250 gives 12.50 inside lib_plugins_jgds, and
                    // score 300 is passed to lib_plugins_dsjf as is.
                    if (order.cashAmount.intValue() > 0) {
                        goodsInfo += UnifyScoreMallOrderActivity.this.getString(R.string.lib_plugins_jgds, UnifyScoreMallOrderActivity.this.getString(R.string.lib_plugins_hbfh) + String.format(Locale.ENGLISH, "%.2f", order.cashAmount.intValue() / 100D)) + "  ";
                    }
                    if (order.scoreAmount.intValue() > 0) {
                        goodsInfo += UnifyScoreMallOrderActivity.this.getString(R.string.lib_plugins_dsjf, order.scoreAmount) + "  ";
                    }
                    // Postage may be null and is then skipped. Unlike cash, it is not formatted to
                    // two decimals, so 800 becomes "8.0".
                    if (order.postage != null && order.postage.intValue() > 0) {
                        goodsInfo += UnifyScoreMallOrderActivity.this.getString(R.string.lib_plugins_yfdsq, order.postage.intValue() / 100D + "") + "  ";
                    }
                    if (order.createTime != null) {
                        goodsInfo += StringUtils.formatDate("yyyy-MM-dd HH:mm", order.createTime);
                    }
                    holder.setText(R.id.tv_goods_info, goodsInfo);


                    String deliverInfo = "";
                    // Non-blank parts are joined with "/". Name and address alone give
                    // "Name/Address", while a name alone leaves a trailing "/".
                    if (StringUtils.isNotBlank(order.receiverName)) {
                        deliverInfo += order.receiverName + "/";
                    }
                    if (StringUtils.isNotBlank(order.receiverPhone)) {
                        deliverInfo += order.receiverPhone + "/";
                    }
                    if (StringUtils.isNotBlank(order.receiverAddress)) {
                        deliverInfo += order.receiverAddress;
                    }
                    holder.setText(R.id.tv_deliver_info, deliverInfo);

                    View postInfoLayout = holder.findView(R.id.ll_post_info);
                    TextView postageView = (TextView) holder.findView(R.id.tv_postage_info);
                    View copyButton = holder.findView(R.id.btn_copy_post_code);

                    View locationButton = holder.findView(R.id.btn_view_location);

                    String postInfo = "";
                    // Company and code are each followed by two spaces. The post-info block shows
                    // only when at least one of them is non-blank; otherwise the whole layout is
                    // gone.
                    if (StringUtils.isNotBlank(order.postCompany)) {
                        postInfo += order.postCompany + "  ";
                    }
                    if (StringUtils.isNotBlank(order.postCode)) {
                        postInfo += order.postCode + "  ";
                    }
                    if (StringUtils.isNotBlank(postInfo)) {
                        postInfoLayout.setVisibility(View.VISIBLE);
                        postageView.setText(postInfo);

                        // The listener receives the binder, not the activity, along with the
                        // order.
                        copyButton.setOnClickListener(new CopyPostCodeClickListener(this, order));

                        // The tracking button appears only when the config flag "wx_kd100_enable"
                        // is true, and the button is hidden otherwise.
                        if (UnifyScoreMallOrderActivity.this.app.config.getBooleanValue("wx_kd100_enable")) {
                            // The tracking path is built from postCode even when only the company
                            // is set, in which case postCode may be blank or null here.
                            String trackInfoUrl = "pages/result/result?nu=" + order.postCode + "&querysource=shouye_search";
                            locationButton.setVisibility(View.VISIBLE);
                            locationButton.setOnClickListener(new OpenMiniProgramClickListener(this, "YOUR_MINI_PROGRAM_ID", trackInfoUrl));
                        } else {
                            locationButton.setVisibility(View.GONE);
                        }


                    } else {
                        postInfoLayout.setVisibility(View.GONE);
                    }

                    // payment icon chosen by the payment type's ordinal
                    switch (order.payType.ordinal()) {
                        // Ordinals 2 and 3, and any above 6, set no image, so the payment view
                        // keeps the image it already had.
                        case 0:
                        case 1:
                        case 5:
                            ((ImageView) holder.findView(R.id.iv_payment)).setImageResource( R.mipmap.lib_plugins_icon_weixin);
                            break;
                        case 4:
                            ((ImageView) holder.findView(R.id.iv_payment)).setImageResource( R.mipmap.lib_plugins_icon_alipay);
                            break;
                        case 6:
                            ((ImageView) holder.findView(R.id.iv_payment)).setImageResource( R.mipmap.lib_plugins_icon_google);
                            break;
                    }

                    // status text and color chosen by the order status' ordinal
                    switch (order.status.ordinal()) {
                        // Ordinals above 3 set neither text nor color, so the status view keeps
                        // its previous text and the default color set above.
                        case 0:
                            holder.setTextRes(R.id.tv_status, R.string.lib_plugins_wzf);
                            break;
                        case 1:
                            statusView.setTextColor(UnifyScoreMallOrderActivity.this.getResources().getColor(R.color.lib_plugins_warning));
                            holder.setTextRes(R.id.tv_status, R.string.lib_plugins_dfh);
                            break;
                        case 2:
                            statusView.setTextColor(UnifyScoreMallOrderActivity.this.getResources().getColor(R.color.lib_plugins_success));
                            holder.setTextRes(R.id.tv_status, R.string.lib_plugins_yfh);
                            break;
                        case 3:
                            statusView.setTextColor(UnifyScoreMallOrderActivity.this.getResources().getColor(R.color.lib_common_text_hint));
                            holder.setTextRes(R.id.tv_status, R.string.lib_plugins_ygb);
                            break;
                    }
                }
            }
        };

        // Both view types are registered so the list can inflate either the order layout or the ad
        // layout per row.
        adapter.addType(0, R.layout.lib_plugins_activity_unify_score_order_item, false);
        adapter.addType(1, R.layout.lib_plugins_list_ad_item, false);
        listView.setAdapter(adapter);
        // When the adapter has no rows, the list shows tv_empty in its place.
        listView.setEmptyView(emptyView);

        // Guests are sent to login and this screen closes. The return skips the refresh listener
        // and the load, so no request is made.
        if (app.isGuest()) {
            LoginManager.getInstance().openLoginActivity(this);
            finish();
            return;
        }

        refreshLayout.setOnRefreshListener(new RefreshOrdersListener(this));
        // The spinner is shown before the first load starts.
        refreshLayout.setRefreshing(true);
        loadLastYearOrders();
    }

    public final void loadLastYearOrders() {
        AccountInfo user = app.accountInfo;
        // Without account info, a toast is shown and the screen closes before any request is
        // built.
        if (user == null) {
            showToast(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        PaymentManager service = PaymentManager.getInstance();
        Long accountId = user.id;
        LoadOrdersCallback callback = new LoadOrdersCallback(this);
        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/score/order/lastyear");
        // requestInfo supplies both the deviceInfo body value and the request headers, so one
        // instance serves both.
        RequestParams requestInfo = new RequestParams(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestInfo.getDeviceInfo());
        params.put("accountId", accountId);
        // The response goes to OrdersResponseHandler, which receives the PaymentManager instance
        // and a callback that holds this activity.
        HttpClient.post(url, requestInfo.getHeaders(), params, new OrdersResponseHandler(service, callback));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume posts two more PollTask runs, at 2 and 30 seconds. Repeated resumes
        // therefore queue additional runs, since nothing here removes earlier ones.
        footerView.postDelayed(new PollTask(this, 0), 2000);
        footerView.postDelayed(new PollTask(this, 1), 30000);
    }
}
