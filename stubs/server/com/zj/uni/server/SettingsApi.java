package com.zj.uni.server;

/**
 * The stand-in server's paths of settings: about, feedback, blacklist, message switches, auto-reply (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class SettingsApi {

    private SettingsApi() {
    }

    static void install(StubServer server) {
    }
}
