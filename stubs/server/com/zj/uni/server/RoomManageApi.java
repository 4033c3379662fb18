package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's paths of the live room's user card, management, audience and contribution ranks, hot rank (part of the stand-in for the app's API server, see
 * {@link StubServer}): a user's state in a room, and the room's management. A room (the anchor's
 * userId) marks its admins, muted and kicked users in the room object's arrays "managers",
 * "banned" and "kicked" (which RoomApi reads on entering, chat and danmu). The anchor sets and
 * takes back admins; the anchor and its admins mute, unmute and kick; an admin can't act on the
 * anchor or another admin. While the room is live its IM group hears each change: IM 117 (mute,
 * type 1 / lifted, 0), IM 118 (admin, type 1 / taken back, 0), IM 119 (kicked out, who then
 * leaves the room as RoomApi's leave does). The card, report and block, the audience and the
 * rank boards are ProfileApi's, RoomApi's and RankApi's paths.
 */
final class RoomManageApi {

    static final int CODE_REFUSED = RoomApi.CODE_REFUSED;

    private final StubServer server;
    private final RoomApi room;

    private RoomManageApi(StubServer server) {
        this.server = server;
        this.room = new RoomApi(server);
    }

    static void install(StubServer server) {
        RoomManageApi api = new RoomManageApi(server);
        // The target's state in the room (targetUserId, roomId): guard, admin, muted.
        server.route("liveroom/getRoomUserStatus", call -> {
            call.userId();
            JsonObject room = api.room(call.longParam("roomId", 0));
            long target = call.longParam("targetUserId", 0);
            JsonObject status = new JsonObject();
            status.addProperty("guardType", RoomApi.guardType(room, target));
            status.addProperty("manager", RoomApi.in(room, "managers", target) ? 1 : 0);
            status.addProperty("banned", RoomApi.in(room, "banned", target) ? 1 : 0);
            return status;
        });
        // Mutes (type 1) or unmutes (0, 2, 3) dstUid in the room (roomId); type 4 kicks it out.
        server.route("liveroom/userBanned", call -> {
            JsonObject room = api.room(call.longParam("roomId", 0));
            JsonObject operator = call.user();
            long target = api.target(call, room, operator);
            int type = call.intParam("type", -1);
            if (type == 4) {
                return api.kick(room, operator, target);
            }
            if (type < 0 || type > 3) {
                throw new ApiException(CODE_REFUSED, "操作类型不对");
            }
            boolean banned = type == 1;
            if (api.mark(room, "banned", target, banned)) {
                JsonObject data = api.room.info(server.store().user(target));
                data.addProperty("type", banned ? 1 : 0);
                data.addProperty("operatorId", operator.get("userId").getAsLong());
                data.add("operatorNickname", operator.get("nickName"));
                api.tell(room, 117, data);
            }
            return true;
        });
        // The anchor makes dstUid an admin of its room (type 1) or takes it back (0).
        server.route("liveroom/anchorManage", call -> {
            JsonObject room = api.room(call.longParam("roomId", 0));
            long anchorId = room.get("userId").getAsLong();
            if (call.userId() != anchorId) {
                throw new ApiException(CODE_REFUSED, "只有主播可以设置管理员");
            }
            long target = api.target(call, room, call.user());
            int type = call.intParam("type", -1);
            if (type != 0 && type != 1) {
                throw new ApiException(CODE_REFUSED, "操作类型不对");
            }
            if (api.mark(room, "managers", target, type == 1)) {
                JsonObject data = api.room.info(server.store().user(target));
                data.addProperty("type", type);
                api.tell(room, 118, data);
            }
            return true;
        });
        // Kicks dstUid out of the room (roomId): it can't come back in.
        server.route("liveroom/kickUserRoom", call -> {
            JsonObject room = api.room(call.longParam("roomId", 0));
            JsonObject operator = call.user();
            return api.kick(room, operator, api.target(call, room, operator));
        });
        // The caller's own room's muted users and admins, in the order marked (RoomDialogListBean).
        server.route("liveroom/getBannedList", call -> api.list(call.userId(), "banned"));
        server.route("liveroom/getManageList", call -> api.list(call.userId(), "managers"));
    }

    private JsonObject room(long roomId) throws ApiException {
        JsonObject room = server.store().rooms.get(roomId);
        if (room == null) {
            throw new ApiException(CODE_REFUSED, "直播间不存在");
        }
        return room;
    }

    /**
     * dstUid, when the operator may manage it in the room: the operator is the anchor or an admin,
     * the target a known user other than the operator and the anchor, and not an admin when the
     * operator is one.
     */
    private long target(Call call, JsonObject room, JsonObject operator) throws ApiException {
        long anchorId = room.get("userId").getAsLong();
        long operatorId = operator.get("userId").getAsLong();
        long target = call.longParam("dstUid", 0);
        if (operatorId != anchorId && !RoomApi.in(room, "managers", operatorId)) {
            throw new ApiException(CODE_REFUSED, "你不是该直播间的管理员");
        }
        if (server.store().user(target) == null) {
            throw new ApiException(CODE_REFUSED, "用户不存在");
        }
        if (target == operatorId || target == anchorId) {
            throw new ApiException(CODE_REFUSED, "不能对自己或主播操作");
        }
        if (operatorId != anchorId && RoomApi.in(room, "managers", target)) {
            throw new ApiException(CODE_REFUSED, "不能对管理员操作");
        }
        return target;
    }

    /** The target can't come back in; the room hears IM 119, and the target leaves it. */
    private boolean kick(JsonObject room, JsonObject operator, long target) {
        long anchorId = room.get("userId").getAsLong();
        mark(room, "kicked", target, true);
        JsonObject data = this.room.info(server.store().user(target));
        data.addProperty("operatorId", operator.get("userId").getAsLong());
        data.add("operatorNickname", operator.get("nickName"));
        tell(room, 119, data);
        this.room.leave(anchorId, target);
        return true;
    }

    /**
     * Puts the userId in (or takes it out of) the room object's array.
     *
     * @return whether that changed it
     */
    private boolean mark(JsonObject room, String key, long userId, boolean on) {
        synchronized (room) {
            if (RoomApi.in(room, key, userId) == on) {
                return false;
            }
            if (!room.has(key)) {
                room.add(key, new JsonArray());
            }
            JsonArray ids = room.getAsJsonArray(key);
            if (on) {
                ids.add(userId);
            } else {
                for (int i = ids.size() - 1; i >= 0; i--) {
                    if (ids.get(i).getAsLong() == userId) {
                        ids.remove(i);
                    }
                }
            }
            return true;
        }
    }

    /** The live room's IM group hears the entity (retCode, data). */
    private void tell(JsonObject room, int retCode, JsonObject data) {
        if (!RoomApi.live(room)) {
            return;
        }
        long anchorId = room.get("userId").getAsLong();
        JsonObject message = RoomApi.entity(retCode, anchorId);
        message.add("data", data);
        server.im().postToGroup(String.valueOf(anchorId), message);
    }

    private List<JsonObject> list(long anchorId, String key) {
        JsonObject room = server.store().rooms.get(anchorId);
        List<JsonObject> list = new ArrayList<>();
        if (room == null || !room.has(key)) {
            return list;
        }
        List<JsonElement> ids;
        synchronized (room) {
            ids = new ArrayList<>();
            room.getAsJsonArray(key).forEach(ids::add);
        }
        for (JsonElement id : ids) {
            JsonObject user = server.store().user(id.getAsLong());
            if (user == null) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("uid", id.getAsLong());
            bean.add("nickname", user.get("nickName"));
            bean.add("avatar", user.get("avatarUrl"));
            bean.add("birthDay", user.get("birthday"));
            bean.add("sex", user.get("sex"));
            bean.add("userLevel", user.get("userLevel"));
            bean.add("anchorLevel", user.get("anchorLevel"));
            list.add(bean);
        }
        return list;
    }
}
