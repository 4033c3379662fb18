package com.zj.uni.server;

/**
 * The stand-in server's paths of the ranking boards (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class RankApi {

    private RankApi() {
    }

    static void install(StubServer server) {
    }
}
