package com.garrolix.server;

/** Paths of the server replacement: the app config, sign-in, account info, unregister, ticket, captcha, score deduction and the captcha bridge page (core). */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ApiServer server) {
    }
}
