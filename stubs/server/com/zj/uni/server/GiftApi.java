package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's gift/ paths (part of the stand-in for the app's API server, see
 * {@link StubServer}): the gifts on sale (Store.gifts) and the user's backpack.
 */
final class GiftApi {

    private GiftApi() {
    }

    static void install(StubServer server) {
        // the gifts that are on sale (giftStatus 1), by id
        server.route("gift/room/giftList", call -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (server.store().gifts) {
                for (JsonObject gift : server.store().gifts.values()) {
                    if (gift.get("giftStatus").getAsInt() == 1) {
                        list.add(gift);
                    }
                }
            }
            return list;
        });
        // the gifts the user holds (user "backpack"), as pack gifts (giftType 5, which the send
        // takes from the backpack); empty until the user is given some
        server.route("gift/room/backpackGiftList", call -> {
            JsonObject user = call.user();
            JsonArray list = new JsonArray();
            synchronized (user) {
                for (com.google.gson.JsonElement e : user.has("backpack") ? user.getAsJsonArray("backpack") : new JsonArray()) {
                    JsonObject held = e.getAsJsonObject().deepCopy();
                    held.addProperty("giftType", RoomGiftApi.PACK_GIFT);
                    list.add(held);
                }
            }
            return list;
        });
    }
}
