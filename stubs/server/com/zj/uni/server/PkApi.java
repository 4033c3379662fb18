package com.zj.uni.server;

/**
 * The stand-in server's paths of PK battles, co-hosting and room missions (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class PkApi {

    private PkApi() {
    }

    static void install(StubServer server) {
    }
}
