package com.zj.uni.server;

/**
 * The stand-in server's paths of the live room's gifts, scraps to gift, in-room recharge and guards (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class RoomGiftApi {

    private RoomGiftApi() {
    }

    static void install(StubServer server) {
    }
}
