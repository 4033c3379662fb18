package com.zj.uni.server;

import com.google.gson.JsonObject;

/**
 * The stand-in server's payment/ paths (part of the stand-in for the app's API server, see
 * {@link StubServer}): the user's balances, read from the user (uniZuanshi diamonds, uniShouyi
 * starlight earned as an anchor, inviteStarlight / groupStarlight earned by invitations / a family).
 */
final class PaymentApi {

    private PaymentApi() {
    }

    static void install(StubServer server) {
        server.route("payment/asset/query", call -> {
            JsonObject user = call.user();
            JsonObject asset = new JsonObject();
            asset.addProperty("userId", call.userId());
            asset.addProperty("kucoin", user.get("uniZuanshi").getAsLong());
            asset.addProperty("anchorStarlight", user.get("uniShouyi").getAsDouble());
            asset.addProperty("inviteStarlight", user.has("inviteStarlight") ? user.get("inviteStarlight").getAsDouble() : 0);
            asset.addProperty("groupStarlight", user.has("groupStarlight") ? user.get("groupStarlight").getAsDouble() : 0);
            return asset;
        });
    }
}
