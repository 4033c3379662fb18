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
        // (user "liveAuthen") when there is one, else passed for an anchor and not applied for others;
        // with the anchor's live cover that passed review (user "coverUrl", BroadcastApi)
        server.route("liveroom/getLiveAuthen", call -> {
            JsonObject user = call.user();
            JsonObject authen = new JsonObject();
            if (user.has("liveAuthen")) {
                authen = user.getAsJsonObject("liveAuthen").deepCopy();
            } else {
                authen.addProperty("auditStatus", user.get("isAnchor").getAsInt() == 1 ? 3 : 0);
            }
            String cover = user.has("coverUrl") ? user.get("coverUrl").getAsString() : "";
            authen.addProperty("coverUrl", cover.isEmpty() || cover.startsWith("http") ? cover : server.host() + cover);
            return authen;
        });
    }
}
