package com.zj.uni.server;

/**
 * The stand-in server's paths of the live room as a viewer: entering, chat, follow, share, tool menu, in-room messages, banners (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class RoomApi {

    private RoomApi() {
    }

    static void install(StubServer server) {
    }
}
