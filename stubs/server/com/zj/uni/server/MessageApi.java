package com.zj.uni.server;

/**
 * The stand-in server's paths of messages, private chat, official threads, nearby people, SMS invite (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class MessageApi {

    private MessageApi() {
    }

    static void install(StubServer server) {
    }
}
