package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's paths of the live room's gifts, scraps to gift, in-room recharge and guards (part of the stand-in for the app's API server, see
 * {@link StubServer}): the anchor's guards (the room's "guards", userId -> guardType, as
 * {@link RoomApi} keeps them).
 */
final class RoomGiftApi {

    private RoomGiftApi() {
    }

    static void install(StubServer server) {
        // The guards of the anchor userId, highest guard first, in RoomOnlineListBean's names;
        // type 0 all of them, else those of that guardType.
        server.route("liveroom/getGuardList", call -> {
            call.userId();
            int type = call.intParam("type", 0);
            JsonObject room = server.store().rooms.get(call.longParam("userId", 0));
            List<JsonObject> list = new ArrayList<>();
            if (room != null && room.has("guards")) {
                for (Map.Entry<String, JsonElement> guard : room.getAsJsonObject("guards").entrySet()) {
                    JsonObject user = server.store().user(Long.parseLong(guard.getKey()));
                    int guardType = guard.getValue().getAsInt();
                    if (user == null || guardType <= 0 || (type > 0 && guardType != type)) {
                        continue;
                    }
                    JsonObject bean = new JsonObject();
                    bean.add("uid", user.get("userId"));
                    bean.add("nickname", user.get("nickName"));
                    bean.add("avatar", user.get("avatarUrl"));
                    for (String field : new String[]{"sex", "birthday", "userLevel", "anchorLevel"}) {
                        bean.add(field, user.get(field));
                    }
                    bean.add("userSign", user.get("signName"));
                    bean.addProperty("medal", user.has("medal") ? user.get("medal").getAsLong() : 0);
                    bean.addProperty("guardType", guardType);
                    list.add(bean);
                }
            }
            list.sort((a, b) -> b.get("guardType").getAsInt() - a.get("guardType").getAsInt());
            return list;
        });
    }
}
