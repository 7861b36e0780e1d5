// Replacement of the maker's app server (which can't be had): part of the in-process HTTP server that
// the tests and the run command start on localhost.
package com.garrolix.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Paths of the server replacement: register, reset password and the push token (account screens),
 * plus the terms and privacy pages. A code sent by /api/infra/captcha/send (ApiServer.sentCodes) is
 * good for one register or reset of that account.
 */
public final class UserRoutes {
    static final String REGISTER = "/api/app/account/register";
    static final String RESET_PASSWORD = "/api/app/account/password/reset";
    static final String PUSH_TOKEN = "/api/app/account/fcm/token";
    static final String TERMS_PAGE = "/app/terms.html";
    static final String PRIVACY_PAGE = "/app/privacy.html";
    /** Shortest password the server accepts. */
    static final int MIN_PASSWORD = 6;

    private UserRoutes() {
    }

    static void register(ApiServer server) {
        server.route(REGISTER, (body, exchange) -> {
            String account = checkForm(body);
            synchronized (server.accounts) {
                if (find(server, account) != null) {
                    throw new ApiServer.ApiException(100033, "account exists");
                }
                useCode(server, account, body.getString("captcha"));
                ServerAccount created = new ServerAccount();
                created.id = server.nextAccountId.getAndIncrement();
                created.name = account;
                created.password = body.getString("password");
                server.accounts.put(created.id, created);
            }
            return new JSONObject();
        });

        server.route(RESET_PASSWORD, (body, exchange) -> {
            String account = checkForm(body);
            ServerAccount found = find(server, account);
            if (found == null) {
                throw new ApiServer.ApiException(100019, "account not found");
            }
            useCode(server, account, body.getString("captcha"));
            found.password = body.getString("password");
            // Sessions of the old password end.
            found.token = null;
            return new JSONObject();
        });

        server.route(PUSH_TOKEN, (body, exchange) -> {
            ServerAccount account = server.signedIn(exchange);
            String token = body.getString("fcmDeviceToken");
            if (account.id != body.getLongValue("accountId") || token == null || token.isEmpty()) {
                throw new ApiServer.ApiException(5, "parameter error");
            }
            account.fcmDeviceToken = token;
            return new JSONObject();
        });

        page(server, TERMS_PAGE, "用户协议", "使用本应用即表示您同意遵守本协议。账号仅供本人使用，请妥善保管密码。");
        page(server, PRIVACY_PAGE, "隐私政策", "我们仅收集提供服务所必需的信息（账号、设备信息），不会向第三方出售您的个人信息。");
    }

    /** Checks account, password and code are given and the password long enough; returns the account. */
    private static String checkForm(JSONObject body) throws ApiServer.ApiException {
        String account = body.getString("account");
        String password = body.getString("password");
        String captcha = body.getString("captcha");
        if (account == null || account.trim().isEmpty() || password == null || captcha == null || captcha.isEmpty()) {
            throw new ApiServer.ApiException(5, "parameter error");
        }
        if (password.length() < MIN_PASSWORD) {
            throw new ApiServer.ApiException(100032, "password format wrong");
        }
        return account.trim();
    }

    private static ServerAccount find(ApiServer server, String name) {
        for (ServerAccount account : server.accounts.values()) {
            if (!account.anonymous && name.equals(account.name)) {
                return account;
            }
        }
        return null;
    }

    /** The code sent to the account must match; it is used up on success. */
    private static void useCode(ApiServer server, String account, String code) throws ApiServer.ApiException {
        if (!server.sentCodes.remove(account, code)) {
            throw new ApiServer.ApiException(100027, "code wrong");
        }
    }

    private static void page(ApiServer server, String path, String title, String text) {
        byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        server.raw(path, exchange -> ApiServer.send(exchange, 200, "text/html; charset=utf-8", html));
    }
}
