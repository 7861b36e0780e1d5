// Replacement of the maker's app server (which can't be had): part of the in-process HTTP server that
// the tests and the run command start on localhost.
package com.garrolix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/** Paths of the server replacement: the app config, sign-in, account info, unregister, ticket, captcha, score deduction and the captcha bridge page (core). */
final class AccountRoutes {
    /** The app config's path; the app keeps it as unnamed.ApiUrls.APP_CONFIG. */
    static final String APP_CONFIG = "/api/app/config";
    static final String CAPTCHA_BRIDGE = "/captcha/bridge";
    /** The app's version (manifest versionName): current and minimum version, so the version gates pass. */
    static final String APP_VERSION = "1.0.0";

    private AccountRoutes() {
    }

    static void register(ApiServer server) {
        JSONObject config = server.config;
        config.put("current_version", APP_VERSION);
        config.put("min_version", APP_VERSION);
        config.put("version_tips", "");
        config.put("menu_support", true);
        config.put("ad_apk_download_confirm", true);
        config.put("log", false);
        config.put("custom_data", new JSONObject());
        config.put("captcha_bridge_url", server.baseUrl() + CAPTCHA_BRIDGE + "?channelId={channelId}&action={action}");
        config.put("can_pwd_login", true);
        config.put("can_email_register", true);
        config.put("can_phone_register", true);
        config.put("can_annm_login", true);
        config.put("vip_enabled", true);
        config.put("limit_enabled", true);
        config.put("personalized_switch", true);
        config.put("show_vip_mark", true);
        config.put("announcement", "");
        config.put("recommend_apps", "[]");
        config.put("feedback_url", server.baseUrl() + "/feedback");
        config.put("payments", new String[]{"WECHAT_APP", "ALIPAY_APP"});
        config.put("score_mall_enable", true);

        server.route(APP_CONFIG, (body, exchange) -> server.config);

        server.route("/api/app/account/login/pwd2", (body, exchange) -> {
            server.verifyCaptcha(body.getString("captchaData"));
            for (ServerAccount account : server.accounts.values()) {
                if (!account.anonymous && account.name != null && account.name.equals(body.getString("username"))) {
                    if (account.password == null || !account.password.equals(body.getString("password"))) {
                        break;
                    }
                    account.newToken();
                    return account.toJson();
                }
            }
            throw new ApiServer.ApiException(100026, "account or password wrong");
        });

        server.route("/api/app/account/login/token", (body, exchange) -> {
            ServerAccount account = server.accounts.get(body.getLongValue("accountId"));
            if (account == null || account.token == null || !account.token.equals(body.getString("token"))) {
                throw new ApiServer.ApiException(401, "token invalid");
            }
            return account.toJson();
        });

        server.route("/api/app/account/login/anonymous", (body, exchange) -> {
            String deviceId = deviceId(body);
            ServerAccount found = null;
            for (ServerAccount account : server.accounts.values()) {
                if (account.anonymous && deviceId != null && deviceId.equals(account.deviceId)) {
                    found = account;
                }
            }
            if (found == null) {
                found = new ServerAccount();
                found.id = server.nextAccountId.getAndIncrement();
                found.anonymous = true;
                found.deviceId = deviceId;
                found.name = "游客" + found.id;
                server.accounts.put(found.id, found);
            }
            found.newToken();
            return found.toJson();
        });

        server.route("/api/app/account/info", (body, exchange) -> {
            ServerAccount account = server.signedIn(exchange);
            if (account.id != body.getLongValue("accountId")) {
                throw new ApiServer.ApiException(403, "not your account");
            }
            return account.toJson();
        });

        server.route("/api/app/account/unregister", (body, exchange) -> {
            ServerAccount account = server.accounts.get(body.getLongValue("accountId"));
            if (account == null || account.token == null || !account.token.equals(body.getString("token"))) {
                throw new ApiServer.ApiException(401, "token invalid");
            }
            server.accounts.remove(account.id);
            return new JSONObject();
        });

        server.route("/api/app/account/ticket", (body, exchange) -> {
            String ticket = UUID.randomUUID().toString();
            server.tickets.add(ticket);
            JSONObject data = new JSONObject();
            data.put("ticket", ticket);
            return data;
        });

        server.route("/api/infra/captcha/send", (body, exchange) -> {
            String item = body.getString("item");
            if (item == null || item.isEmpty() || body.getString("sendCaptchaType") == null) {
                throw new ApiServer.ApiException(5, "parameter error");
            }
            server.verifyCaptcha(body.getString("captchaData"));
            server.sentCodes.put(item, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
            return new JSONObject();
        });

        server.route("/api/app/score/deduct", (body, exchange) -> {
            ServerAccount account = server.signedIn(exchange);
            int score = body.getIntValue("score");
            if (account.id != body.getLongValue("accountId") || score <= 0) {
                throw new ApiServer.ApiException(5, "parameter error");
            }
            if (account.score < score) {
                throw new ApiServer.ApiException(100010, "not enough points");
            }
            account.changeScore(-score, "deduct", body.getString("info"));
            JSONObject data = new JSONObject();
            data.put("score", account.score);
            return data;
        });

        // The captcha page: shows a sum and reports {id, answer} through the app's JavaScript
        // bridge "captchaBridge"; the server checks it when the app sends it on.
        server.raw(CAPTCHA_BRIDGE, exchange -> {
            JSONObject challenge = server.newCaptchaChallenge();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + "<p id=\"question\">" + challenge.getString("question") + "</p>"
                    + "<input id=\"answer\" type=\"number\"><button onclick=\"submitAnswer()\">OK</button>"
                    + "<script>function submitAnswer(){captchaBridge.onCaptchaResult(JSON.stringify("
                    + "{id:'" + challenge.getString("id") + "',answer:document.getElementById('answer').value}));}"
                    + "</script></body></html>";
            ApiServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The deviceId in the request's deviceInfo (a JSON text), or null. */
    private static String deviceId(JSONObject body) {
        try {
            JSONObject info = JSON.parseObject(body.getString("deviceInfo"));
            return info == null ? null : info.getString("deviceId");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
