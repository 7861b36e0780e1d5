package com.garrolix.server;

/** Paths of the server replacement: register, reset password and the push token (account screens). */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(ApiServer server) {
    }
}
