package com.zj.uni.server;

/**
 * The stand-in server's paths of the account: phone, QQ and WeChat login, register, profile, phone binding, password, logout (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class AccountApi {

    private AccountApi() {
    }

    static void install(StubServer server) {
    }
}
