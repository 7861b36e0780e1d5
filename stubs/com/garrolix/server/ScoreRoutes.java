package com.garrolix.server;

/** Paths of the server replacement: points, mall, orders, VIP plans and donations (points and pay screens). */
final class ScoreRoutes {

    private ScoreRoutes() {
    }

    static void register(ApiServer server) {
    }
}
