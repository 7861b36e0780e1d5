/*
 * Collects the server paths the screens call, and joins any of them to the server's base URL.
 */
package unnamed;

import android.content.Context;

/**
 * Paths of the app server and the URL builder; the base URL is {@link AppContext#getServerUrl()}.
 */
public final class ApiUrls {
    /** The app config that the welcome screen loads. */
    public static final String APP_CONFIG = "/api/app/config";
    /** Points and pay paths: daily sign-in, redeem code, mall goods, exchange, pay options, order creation. */
    public static final String SCORE_SIGN_IN = "/api/app/account/score/sign";
    public static final String REDEEM = "/api/app/vip/redeem";
    public static final String GOODS_LIST = "/api/app/goods/list";
    public static final String GOODS_EXCHANGE = "/api/app/goods/exchange";
    public static final String PAY_INFO = "/api/app/pay/info";
    public static final String ORDER_CREATE = "/api/app/order/create";
    /** Account screens: sign-up, password reset, push token upload, terms and privacy pages. */
    public static final String REGISTER = "/api/app/account/register";
    public static final String RESET_PASSWORD = "/api/app/account/password/reset";
    public static final String PUSH_TOKEN = "/api/app/account/fcm/token";
    public static final String TERMS_PAGE = "/app/terms.html";
    public static final String PRIVACY_PAGE = "/app/privacy.html";

    private ApiUrls() {
    }

    /** Appends the server's base URL and the path to sb and returns the URL. */
    public static String buildUrl(Context ctx, StringBuilder sb, String path) {
        // Casts the application context, so this works only while the application class is
        // AppContext or a subclass of it.
        AppContext app = (AppContext) ctx.getApplicationContext();
        // Appends without clearing sb, so any text already in the builder stays in front of the
        // base URL.
        return sb.append(app.getServerUrl()).append(path).toString();
    }
}
