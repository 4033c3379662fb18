package com.zj.uni.server;

/**
 * The stand-in server's paths of the anchor's broadcast: prepare, start, anchor tasks, end and summary (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class BroadcastApi {

    private BroadcastApi() {
    }

    static void install(StubServer server) {
    }
}
