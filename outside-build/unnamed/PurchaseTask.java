/*
 * Runnable that performs one of two purchase steps for a BillingHandler. Action 0 posts the
 * purchase with device info and, when known, the account id to the Google order-creation endpoint
 * and routes the response to a Callback. Every other action consumes the purchase through the
 * billing service, unless its purchaseState field equals 4.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

import org.json.JSONObject;

public final class PurchaseTask implements Runnable {
    public final int action;
    public final BillingHandler presenter;
    public final Purchase purchase;

    public PurchaseTask(BillingHandler billingHandler, Purchase purchase, int i) {
        this.action = i;
        this.presenter = billingHandler;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        int i = this.action;
        Purchase purchase = this.purchase;
        BillingHandler billingHandler = this.presenter;
        switch (i) {
            case 0:
                PaymentManager paymentManager = PaymentManager.getInstance();
                AppContext context = AppContext.instance;
                String str = purchase.a;
                String str2 = purchase.b;
                Callback callback = new Callback(5, billingHandler, purchase);
                paymentManager.getClass();
                // The endpoint path is appended to a base URL that ApiUrls builds from the
                // context.
                String url = ApiUrls.buildUrl(context, new StringBuilder(), "/api/app/vip/order/create/google");
                RequestParams requestParams = new RequestParams(2, context, null);
                HashMap map = new HashMap();
                map.put("deviceInfo", requestParams.getDeviceInfo());
                map.put("purchaseJson", str);
                map.put("purchaseSignature", str2);
                AccountInfo accountInfo = context.account;
                Long accountId;
                if (accountInfo != null) {
                    accountId = accountInfo.id;
                } else {
                    // fall back to the account id cached from the last login
                    LoginManager.getInstance().getClass();
                    // The stored id defaults to 0 when nothing is cached.
                    accountId = KeyValueStore.of(context).getLong("PLG_CACHE_ACCOUNT_ID", 0L);
                }
                // The accountId key is omitted when the id is null or not positive, so the default
                // of 0 sends no account.
                if (accountId != null && accountId.longValue() > 0) {
                    map.put("accountId", accountId);
                }
                // The server response goes through ApiResponseCallback kind 12 to the Callback
                // built above with kind 5, the handler and the purchase.
                HttpClient.post(url, requestParams.getHeaders(), map, new ApiResponseCallback(12, callback));
                return;
            default:
                JSONObject jSONObject = purchase.c;
                // optInt falls back to 1 when the field is missing, so a purchase with no state is
                // still consumed; only an exact 4 skips consumption.
                if (jSONObject.optInt("purchaseState", 1) != 4) {
                    // The token key is preferred, with purchaseToken as the fallback.
                    String strOptString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                    BillingService billingService = billingHandler.billingService;
                    // A null token is reported as an error and nothing is consumed.
                    if (strOptString == null) {
                        BillingHelper.reportError("Purchase token must be set");
                        return;
                    }
                    ConsumeRequest consumeRequest = new ConsumeRequest(3);
                    consumeRequest.purchaseToken = strOptString;
                    billingService.consume(consumeRequest, new ConsumeListener(7));
                    return;
                }
                return;
        }
    }
}
