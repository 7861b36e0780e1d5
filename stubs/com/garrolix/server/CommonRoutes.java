package com.garrolix.server;

/** Paths of the server replacement: complaint, uploads, feedback and the media material library (library screens). */
final class CommonRoutes {

    private CommonRoutes() {
    }

    static void register(ApiServer server) {
    }
}
