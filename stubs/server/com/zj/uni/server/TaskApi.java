package com.zj.uni.server;

/**
 * The stand-in server's paths of tasks, sign-in, sharing, invitations, families (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class TaskApi {

    private TaskApi() {
    }

    static void install(StubServer server) {
    }
}
