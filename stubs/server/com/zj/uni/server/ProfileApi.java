package com.zj.uni.server;

/**
 * The stand-in server's paths of the me page, user profiles, profile editing, report and block, follows and fans, levels (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class ProfileApi {

    private ProfileApi() {
    }

    static void install(StubServer server) {
    }
}
