package com.zj.uni.server;

/**
 * The stand-in server's paths of the car centre and the scrap shop (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class CarApi {

    private CarApi() {
    }

    static void install(StubServer server) {
    }
}
