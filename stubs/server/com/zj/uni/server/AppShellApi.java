package com.zj.uni.server;

/**
 * The stand-in server's paths of the main screen shell: system config, version check, app-wide notices, log upload (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class AppShellApi {

    private AppShellApi() {
    }

    static void install(StubServer server) {
    }
}
