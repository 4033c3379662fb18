package com.zj.uni.server;

import com.google.gson.JsonObject;

/**
 * The stand-in server's paths of the me page, user profiles, profile editing, report and block, follows and fans, levels (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class ProfileApi {

    static final int CODE_REFUSED = -100000;

    private ProfileApi() {
    }

    static void install(StubServer server) {
        Store store = server.store();
        // The caller follows targetUserId (a known user, not itself; again is no change): its
        // attentionCount and the target's fansCount go up. Following the anchor of a live room
        // (anchorUserId) tells the room (IM 111).
        server.route("user/attentionAdd", call -> {
            long userId = call.userId();
            long targetUserId = call.longParam("targetUserId", 0);
            JsonObject target = store.user(targetUserId);
            if (target == null) {
                throw new ApiException(CODE_REFUSED, "用户不存在");
            }
            if (targetUserId == userId) {
                throw new ApiException(CODE_REFUSED, "不能关注自己");
            }
            if (store.follow(userId, targetUserId)) {
                JsonObject me = call.user();
                synchronized (store) {
                    me.addProperty("attentionCount", me.has("attentionCount") ? me.get("attentionCount").getAsInt() + 1 : 1);
                    target.addProperty("fansCount", target.has("fansCount") ? target.get("fansCount").getAsInt() + 1 : 1);
                }
                JsonObject room = store.rooms.get(targetUserId);
                if (call.longParam("anchorUserId", 0) == targetUserId && room != null && room.get("isPlaying").getAsInt() == 1) {
                    server.im().postToGroup(String.valueOf(targetUserId), focus(me, target));
                }
            }
            return "关注成功";
        });
    }

    /** IM 111 as IMLiveKit parses it: the follower (BaseIMInfo's fields) and whom it followed. */
    static JsonObject focus(JsonObject me, JsonObject target) {
        JsonObject data = new JsonObject();
        data.add("userId", me.get("userId"));
        data.add("nickname", me.get("nickName"));
        data.add("avatar", me.get("avatarUrl"));
        data.add("userLevel", me.get("userLevel"));
        data.add("anchorLevel", me.get("anchorLevel"));
        data.addProperty("isAnchor", me.has("isAnchor") && me.get("isAnchor").getAsInt() == 1);
        data.add("dstUId", target.get("userId"));
        data.add("dstNickname", target.get("nickName"));
        data.addProperty("follow", 1);
        JsonObject message = new JsonObject();
        message.addProperty("retCode", 111);
        message.add("groupId", target.get("userId"));
        message.add("data", data);
        return message;
    }
}
