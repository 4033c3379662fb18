package com.zj.uni.server;

/**
 * The stand-in server's paths of the wallet's recharge, recharge records and assets (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class RechargeApi {

    private RechargeApi() {
    }

    static void install(StubServer server) {
    }
}
