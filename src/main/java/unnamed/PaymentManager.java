/*
 * A process-wide singleton holding the payment state the plugin screens share: enabled pay
 * methods, VIP plans and all goods on sale. applyConfig fills this state from the app config plus
 * two server queries. The goods, pay-info and order requests all post a body built with
 * RequestParams and device info, and they answer through ApiResponseCallback into the caller's
 * callback. Paying and store price lookups go to BillingService and return their result directly.
 * The getters return the live lists, so callers see later changes.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.billing.BillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Payments of the plugins: the pay methods the config enables, the VIP plans and other goods on
 * sale, the goods and pay-info queries, order creation and the listeners that the WeChat pay
 * result screen notifies. Paying itself goes through the billing service.
 */
public final class PaymentManager {

    public static final Constants constants = new Constants();
    /**
     * Created on the first getInstance call.
     */
    public static PaymentManager instance = null;

    public final ArrayList<PayResultListener> listeners = new ArrayList<>();
    /** Enabled pay methods (WECHAT_APP, ALIPAY_APP, GOOGLE_PLAY), from the config's "payments". */
    public final List<String> payments = new ArrayList<>();
    /** VIP plans. */
    public final List<Entity> products = new ArrayList<>();
    /** Everything on sale: VIP plans and donation options. */
    public final List<Entity> goods = new ArrayList<>();

    /**
     * synchronized makes the null check and the creation one step, so two threads cannot create
     * two instances.
     */
    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public List<String> getPayments() {
        return payments;
    }

    public List<Entity> getProducts() {
        return products;
    }

    public List<Entity> getGoods() {
        return goods;
    }

    /** Takes the pay methods from the config and loads the VIP plans and donation options. */
    public void applyConfig(Context ctx, JSONObject config) {
        AppContext app = (AppContext) ctx;
        // Cleared before refilling, so a second config replaces the methods instead of adding
        // duplicates.
        payments.clear();
        // A missing "payments" array leaves the list empty, which skips the plan queries below.
        JSONArray methods = config.getJSONArray("payments");
        if (methods != null) {
            for (int i = 0; i < methods.size(); i++) {
                payments.add(methods.getString(i));
            }
        }
        // Both lists are emptied now but refilled only in the query callbacks, so they stay empty
        // until the replies come back.
        products.clear();
        goods.clear();
        // With no enabled pay method, no query is sent and nothing is offered.
        if (payments.isEmpty()) {
            return;
        }
        // One query per kind. For example, a VIP reply of 2 plans and a DONATE reply of 3 options
        // leave products with 2 entries and goods with 5, ordered by which reply arrives first.
        for (final String type : new String[]{"VIP", "DONATE"}) {
            queryPayInfo(app, (long) app.appId, type, new EntityListCallback() {
                @Override
                public void onEntityList(List<Entity> list, boolean success) {
                    // A failed reply adds nothing, and no retry is made.
                    if (success) {
                        if ("VIP".equals(type)) {
                            products.addAll(list);
                        }
                        goods.addAll(list);
                    }
                }
            });
        }
    }

    /** The goods of a shop ("MALL"), answered as a list of Entity. */
    public void queryGoods(AppContext app, long userId, String type, EntityListCallback callback) {
        query(app, ApiUrls.GOODS_LIST, userId, type, callback);
    }

    /** The pay options of a kind ("VIP" plans, "DONATE" options), answered as a list of Entity. */
    public void queryPayInfo(AppContext app, long appId, String type, EntityListCallback callback) {
        query(app, ApiUrls.PAY_INFO, appId, type, callback);
    }

    /**
     * Shared by both queries; the id argument is always sent under the key appId.
     */
    private static void query(AppContext app, String path, long id, String type, EntityListCallback callback) {
        String url = ApiUrls.buildUrl(app, new StringBuilder(), path);
        RequestParams requestParams = new RequestParams(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestParams.getDeviceInfo());
        params.put("appId", id);
        params.put("type", type);
        HttpClient.post(url, requestParams.getHeaders(), params, new ApiResponseCallback(7, callback));
    }

    /**
     * Creates an unpaid order for goodsId with the pay method the callback's screen has chosen,
     * plus the callback's extra params (delivery details, message); the order goes to callback.
     */
    public void createOrder(AppContext app, Long goodsId, Long planId, OrderCallback callback) {
        String url = ApiUrls.buildUrl(app, new StringBuilder(), ApiUrls.ORDER_CREATE);
        RequestParams requestParams = new RequestParams(2, app, null);
        // Copying callback.params keeps the screen's map free of the keys added below.
        HashMap<String, Object> params = new HashMap<>(callback.params);
        params.put("deviceInfo", requestParams.getDeviceInfo());
        params.put("appId", app.appId);
        // Without a signed-in account, accountId is sent as null rather than left out.
        params.put("accountId", app.accountInfo == null ? null : app.accountInfo.id);
        params.put("goodsId", goodsId);
        params.put("planId", planId);
        // The pay type is read from the screen's payments layout when the request is built.
        params.put("payType", callback.getPayMethod());
        HttpClient.post(url, requestParams.getHeaders(), params, new ApiResponseCallback(13, callback));
    }

    /** Pays an order through the billing service; true only when it reports paid. */
    public boolean pay(String payMethod, ItemModel order) {
        // Only the order's orderNo and productId reach the billing service.
        return BillingService.pay(payMethod, order.orderNo, order.productId);
    }

    /** The Google Play payer, when that method is enabled. */
    public GooglePlayPayer getPayer(String payMethod) {
        // Both checks must pass: payMethod equals GOOGLE_PLAY ignoring case, and the config listed
        // exactly "GOOGLE_PLAY", since contains is case-sensitive. Each call returns a new payer.
        if ("GOOGLE_PLAY".equalsIgnoreCase(payMethod) && payments.contains("GOOGLE_PLAY")) {
            return new GooglePlayPayer();
        }
        return null;
    }

    /** Asks the store for the prices of productIds; the callback gets those it knows. */
    public void queryProducts(List<String> productIds, ProductQueryCallback callback) {
        // The callback is invoked directly with the returned map, on the calling thread.
        Map<String, String> prices = BillingService.queryPrices(productIds);
        callback.onProducts(prices);
    }
}
