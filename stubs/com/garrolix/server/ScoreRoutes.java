// Replacement of the maker's app server (which can't be had): part of the in-process HTTP server that
// the tests and the run command start on localhost.
package com.garrolix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Paths of the server replacement: points, mall, orders, VIP plans and donations (points and pay
 * screens). The points balance, its history and the sign-in day are kept in ServerAccount; the rest
 * (goods, orders, redeem codes) is kept here, per server. An order is created unpaid; only a test's
 * own call to {@link #confirmPayment} plays the payment provider's notice and marks it paid.
 */
public final class ScoreRoutes {

    /** Points a daily sign-in earns. */
    static final int SIGN_SCORE = 10;
    static final int PAGE_SIZE = 20;

    private static final Map<ApiServer, ScoreRoutes> STATES = new ConcurrentHashMap<>();

    private final ApiServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, JSONObject> redeemCodes = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> goods = new ConcurrentHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> scoreOrders = new ArrayList<>();

    private ScoreRoutes(ApiServer server) {
        this.server = server;
        addGoods("MALL", "数据线", "1米快充数据线", 990, 300, 0, 50);
        addGoods("MALL", "定制马克杯", "印有应用图标的陶瓷马克杯", 3900, 1200, 1000, 5);
        addGoods("VIP", "月度会员", "30", 1200, 0, 0, -1).put("discount", 100);
        addGoods("VIP", "年度会员", "365", 9800, 0, 0, -1).put("discount", 80);
        addGoods("DONATE", "一杯咖啡", "感谢你的支持", 600, 0, 0, -1).put("discount", 100);
        addGoods("DONATE", "一顿午餐", "谢谢老板", 2000, 0, 0, -1).put("discount", 100);
    }

    static void register(ApiServer server) {
        ScoreRoutes s = new ScoreRoutes(server);
        STATES.put(server, s);
        server.route("/api/app/account/score/sign", (body, ex) -> s.signIn(s.account(body, ex)));
        server.route("/api/app/account/score/list", (body, ex) -> s.scoreList(s.account(body, ex), body.getIntValue("page")));
        server.route("/api/app/vip/redeem", (body, ex) -> s.redeem(s.account(body, ex), body.getString("code")));
        server.route("/api/app/goods/list", (body, ex) -> s.goodsList(body.getString("type")));
        server.route("/api/app/pay/info", (body, ex) -> s.goodsList(body.getString("type")));
        server.route("/api/app/goods/detail", (body, ex) -> s.goods(body.getLongValue("id")));
        server.route("/api/app/goods/exchange", (body, ex) -> s.exchange(s.account(body, ex), body));
        server.route("/api/app/order/create", (body, ex) -> s.createOrder(body.get("accountId") == null ? null : s.account(body, ex), body));
        server.route("/api/app/order/recent", (body, ex) -> s.recentOrders(s.account(body, ex)));
        server.route("/api/app/score/order/lastyear", (body, ex) -> s.scoreOrders(s.account(body, ex)));
    }

    /** Test hook: a redeem code worth vipDays of membership and earnScore points, usable once. */
    public static void addRedeemCode(ApiServer server, String code, int vipDays, int earnScore) {
        JSONObject c = new JSONObject();
        c.put("vipDays", vipDays);
        c.put("earnScore", earnScore);
        STATES.get(server).redeemCodes.put(code, c);
    }

    /** The orders made with money, newest first (tests). */
    public static synchronized List<JSONObject> orders(ApiServer server) {
        return new ArrayList<>(STATES.get(server).orders);
    }

    /**
     * Test hook standing for the payment provider's notice: marks the order paid and applies it (a
     * VIP plan makes the account VIP, a mall purchase waits for delivery).
     */
    public static synchronized void confirmPayment(ApiServer server, long orderId) {
        ScoreRoutes s = STATES.get(server);
        for (JSONObject order : s.orders) {
            if (order.getLongValue("id") == orderId && "NOT_PAY".equals(order.getString("status"))) {
                order.put("status", "PAYED");
                order.put("payTime", System.currentTimeMillis());
                ServerAccount account = server.accounts.get(order.getLongValue("accountId"));
                JSONObject item = s.goods.get(order.getLongValue("goodsId"));
                if ("VIP".equals(item.getString("type")) && account != null) {
                    extendVip(account, Integer.parseInt(item.getString("content")));
                }
                for (JSONObject scoreOrder : s.scoreOrders) {
                    if (scoreOrder.getLongValue("orderId") == orderId) {
                        scoreOrder.put("status", "WAITING_DELIVER");
                        scoreOrder.put("payTime", order.getLongValue("payTime"));
                    }
                }
            }
        }
    }

    /** Membership for days more, from its end if still running, else from now. */
    private static void extendVip(ServerAccount account, int days) {
        long from = account.vip && account.vipExpireDate != null ? account.vipExpireDate.getTime() : System.currentTimeMillis();
        account.vipExpireDate = new Date(from + days * 86400000L);
        account.vip = true;
    }

    private JSONObject addGoods(String type, String title, String content, int price, int score, int presale, int inventory) {
        JSONObject g = new JSONObject();
        long id = ids.incrementAndGet();
        g.put("id", id);
        g.put("goodsId", id);
        g.put("type", type);
        g.put("title", title);
        g.put("content", content);
        g.put("hint", content);
        g.put("code", type + id);
        g.put("price", price);
        g.put("amount", price);
        g.put("score", score);
        g.put("presale", presale);
        g.put("inventory", inventory);
        goods.put(id, g);
        return g;
    }

    /** The calling account: accountId must name an account and the token header must be its token. */
    private ServerAccount account(JSONObject body, HttpExchange exchange) throws ApiServer.ApiException {
        ServerAccount account = server.accounts.get(body.getLongValue("accountId"));
        if (account == null) {
            throw new ApiServer.ApiException(100019, "account not found");
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (account.token == null || !account.token.equals(token)) {
            throw new ApiServer.ApiException(100028, "not logged in");
        }
        return account;
    }

    private synchronized Object signIn(ServerAccount account) throws ApiServer.ApiException {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(account.signDay)) {
            throw new ApiServer.ApiException(100004, "already signed in today");
        }
        account.signDay = today;
        account.changeScore(SIGN_SCORE, "SIGN_IN", "签到");
        return account.score;
    }

    private synchronized Object scoreList(ServerAccount account, int page) {
        List<JSONObject> all = account.scoreRecords;
        JSONObject data = new JSONObject();
        data.put("number", page);
        data.put("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), Math.max(0, page) * PAGE_SIZE);
        data.put("content", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)))));
        return data;
    }

    private synchronized Object redeem(ServerAccount account, String code) throws ApiServer.ApiException {
        JSONObject c = code == null ? null : redeemCodes.remove(code.trim());
        if (c == null) {
            throw new ApiServer.ApiException(100040, "invalid redeem code");
        }
        if (c.getIntValue("vipDays") > 0) {
            extendVip(account, c.getIntValue("vipDays"));
        }
        if (c.getIntValue("earnScore") > 0) {
            account.changeScore(c.getIntValue("earnScore"), "REDEEM", "兑换码");
        }
        JSONObject data = new JSONObject();
        data.put("id", ids.incrementAndGet());
        data.put("vipDays", c.getIntValue("vipDays"));
        data.put("earnScore", c.getIntValue("earnScore"));
        data.put("expiredDate", account.vipExpireDate);
        data.put("accountId", account.id);
        data.put("redeemDate", System.currentTimeMillis());
        return data;
    }

    private Object goodsList(String type) {
        JSONArray list = new JSONArray();
        for (long id : new java.util.TreeSet<>(goods.keySet())) {
            if (goods.get(id).getString("type").equalsIgnoreCase(String.valueOf(type))) {
                list.add(goods.get(id));
            }
        }
        return list;
    }

    private Object goods(long id) throws ApiServer.ApiException {
        JSONObject g = goods.get(id);
        if (g == null) {
            throw new ApiServer.ApiException(5, "goods not found");
        }
        return g;
    }

    /** Pays a mall item with points (and its presale postage, which stays to be paid). */
    private synchronized Object exchange(ServerAccount account, JSONObject body) throws ApiServer.ApiException {
        JSONObject g = (JSONObject) goods(body.getLongValue("goodsId"));
        if (!"MALL".equals(g.getString("type"))) {
            throw new ApiServer.ApiException(5, "not a mall item");
        }
        if (g.getIntValue("inventory") <= 0) {
            throw new ApiServer.ApiException(100042, "out of stock");
        }
        if (account.score < g.getIntValue("score")) {
            throw new ApiServer.ApiException(100041, "not enough points");
        }
        g.put("inventory", g.getIntValue("inventory") - 1);
        account.changeScore(-g.getIntValue("score"), "EXCHANGE", g.getString("title"));
        body.put("payType", "SCORE");
        JSONObject order = scoreOrder(account, g, body, g.getIntValue("score"), 0);
        order.put("status", "WAITING_DELIVER");
        return order;
    }

    private JSONObject scoreOrder(ServerAccount account, JSONObject g, JSONObject body, int score, int cash) {
        JSONObject o = new JSONObject();
        o.put("id", ids.incrementAndGet());
        o.put("accountId", account.id);
        o.put("goodsId", g.getLongValue("id"));
        o.put("iconUrl", g.getString("imageUrl"));
        o.put("title", g.getString("title"));
        o.put("price", g.getIntValue("price"));
        o.put("scoreAmount", score);
        o.put("cashAmount", cash);
        o.put("postage", g.getIntValue("presale"));
        o.put("remarks", body.getString("remark"));
        o.put("receiverName", body.getString("name"));
        o.put("receiverPhone", body.getString("cell"));
        o.put("receiverAddress", join(body.getString("province"), body.getString("city"), body.getString("county"), body.getString("address")));
        o.put("payType", body.getString("payType"));
        o.put("status", "NOT_PAY");
        o.put("createTime", System.currentTimeMillis());
        scoreOrders.add(0, o);
        return o;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(p);
            }
        }
        return sb.toString();
    }

    /**
     * An unpaid order for a VIP plan, a donation option or a mall item bought with money; only a
     * donation may come without an account.
     */
    private synchronized Object createOrder(ServerAccount account, JSONObject body) throws ApiServer.ApiException {
        JSONObject g = (JSONObject) goods(body.getLongValue("goodsId"));
        if (account == null && !"DONATE".equals(g.getString("type"))) {
            throw new ApiServer.ApiException(100019, "account not found");
        }
        String payType = body.getString("payType");
        if (payType == null || payType.isEmpty()) {
            throw new ApiServer.ApiException(5, "payType missing");
        }
        if ("MALL".equals(g.getString("type")) && g.getIntValue("inventory") <= 0) {
            throw new ApiServer.ApiException(100042, "out of stock");
        }
        int discount = g.containsKey("discount") ? g.getIntValue("discount") : 100;
        JSONObject o = new JSONObject();
        o.put("id", ids.incrementAndGet());
        o.put("orderNo", "NO" + o.getLongValue("id"));
        o.put("accountId", account == null ? 0L : account.id);
        o.put("appId", body.getLongValue("appId"));
        o.put("goodsId", g.getLongValue("id"));
        o.put("title", g.getString("title"));
        o.put("imageUrl", g.getString("imageUrl"));
        o.put("totalAmount", g.getIntValue("amount") * discount / 100 + g.getIntValue("presale"));
        o.put("discount", g.getIntValue("amount") - g.getIntValue("amount") * discount / 100);
        o.put("remark", body.getString("remark"));
        o.put("province", body.getString("province"));
        o.put("city", body.getString("city"));
        o.put("address", body.getString("address"));
        o.put("productId", g.getString("productId"));
        o.put("paymentType", payType);
        o.put("status", "NOT_PAY");
        o.put("created", System.currentTimeMillis());
        orders.add(0, o);
        if ("MALL".equals(g.getString("type"))) {
            scoreOrder(account, g, body, 0, o.getIntValue("totalAmount")).put("orderId", o.getLongValue("id"));
        }
        return o;
    }

    private synchronized Object recentOrders(ServerAccount account) {
        JSONArray list = new JSONArray();
        for (JSONObject o : orders) {
            if (o.getLongValue("accountId") == account.id) {
                list.add(o);
            }
        }
        return list;
    }

    private synchronized Object scoreOrders(ServerAccount account) {
        long since = System.currentTimeMillis() - 365L * 24 * 3600 * 1000;
        JSONArray list = new JSONArray();
        for (JSONObject o : scoreOrders) {
            if (o.getLongValue("accountId") == account.id && o.getLongValue("createTime") >= since) {
                list.add(o);
            }
        }
        return list;
    }
}
