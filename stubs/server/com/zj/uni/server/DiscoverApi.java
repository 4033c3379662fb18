package com.zj.uni.server;

/**
 * The stand-in server's paths of discover, the activity centre, games, in-app web pages and the marquee (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class DiscoverApi {

    private DiscoverApi() {
    }

    static void install(StubServer server) {
    }
}
