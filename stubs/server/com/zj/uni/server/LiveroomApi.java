package com.zj.uni.server;

import com.google.gson.JsonObject;

/**
 * The stand-in server's liveroom/ paths (part of the stand-in for the app's API server, see
 * {@link StubServer}): the user's anchor authentication.
 */
final class LiveroomApi {

    private LiveroomApi() {
    }

    static void install(StubServer server) {
        // auditStatus 0 not applied, 1 in review, 2 refused, 3 passed: the user's application
        // (user "liveAuthen") when there is one, else passed for an anchor and not applied for others
        server.route("liveroom/getLiveAuthen", call -> {
            JsonObject user = call.user();
            if (user.has("liveAuthen")) {
                return user.get("liveAuthen");
            }
            JsonObject authen = new JsonObject();
            authen.addProperty("auditStatus", user.get("isAnchor").getAsInt() == 1 ? 3 : 0);
            return authen;
        });
    }
}
