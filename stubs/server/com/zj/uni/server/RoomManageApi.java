package com.zj.uni.server;

/**
 * The stand-in server's paths of the live room's user card, management, audience and contribution ranks, hot rank (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class RoomManageApi {

    private RoomManageApi() {
    }

    static void install(StubServer server) {
    }
}
