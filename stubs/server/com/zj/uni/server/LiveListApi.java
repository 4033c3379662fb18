package com.zj.uni.server;

/**
 * The stand-in server's paths of the home live lists, search and watch history (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class LiveListApi {

    private LiveListApi() {
    }

    static void install(StubServer server) {
    }
}
