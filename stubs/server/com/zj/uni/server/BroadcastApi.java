package com.zj.uni.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * The stand-in server's paths of the anchor's broadcast: prepare, start, anchor tasks, end and summary (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * An anchor (isAnchor 1) opens its room (the room object under its userId, RoomItem's names):
 * the room goes live from now with the title and city given, with its IM group (the anchor's
 * userId) made afresh; saveOpenLive keeps where it broadcasts from. A live room's anchor sends a
 * heartbeat ("heartbeatTime"); a room that is not live answers CODE_NOT_LIVE, and the app closes
 * it. The cover under review is the user's "coverAudit" ({coverUrl, status}), none when absent.
 */
final class BroadcastApi {

    static final int CODE_REFUSED = -1;
    /** The heartbeat of a room that is not live: the app ends the broadcast. */
    static final int CODE_NOT_LIVE = -499999;
    /** Seconds between the anchor's refreshes of its audience list. */
    static final int REFRESH_SECONDS = 10;

    private BroadcastApi() {
    }

    static void install(StubServer server) {
        server.route("user/getAnchorCoverAuditInfo", call -> {
            JsonObject user = call.user();
            return user.has("coverAudit") ? user.get("coverAudit") : null;
        });
        // slogan (the title), location (the city): the room is live from now; the reply is the
        // room as LiveUserEnterRoomBean, with the anchor's push url.
        server.route("liveroom/openLive", call -> {
            JsonObject user = call.user();
            long anchorId = call.userId();
            if (user.get("isAnchor").getAsInt() != 1) {
                throw new ApiException(CODE_REFUSED, "请先完成主播认证");
            }
            JsonObject room;
            synchronized (server.store().rooms) {
                room = server.store().rooms.get(anchorId);
                if (room == null) {
                    room = new JsonObject();
                    room.addProperty("userId", anchorId);
                    room.addProperty("anchorId", anchorId);
                    room.addProperty("streamId", "s" + anchorId);
                    room.addProperty("urlPlayRtmp", "rtmp://play.stub/live/s" + anchorId);
                    room.addProperty("urlPlayAcc", "rtmp://play.stub/live/s" + anchorId);
                    room.addProperty("urlPlayFlv", "");
                    room.addProperty("urlPlayHls", "");
                    room.addProperty("coverUrl", "");
                    room.addProperty("viewerCount", 0);
                    room.addProperty("audienceNum", "0");
                    server.store().rooms.put(anchorId, room);
                }
            }
            synchronized (room) {
                if (!RoomApi.live(room)) {
                    room.addProperty("isPlaying", 1);
                    room.addProperty("status", 1);
                    room.addProperty("openTime", System.currentTimeMillis());
                    room.addProperty("fansAtOpen", user.get("fansCount").getAsInt());
                    room.addProperty("liveStarlight", 0);
                    server.store().visitors.put(anchorId, new LinkedHashSet<Long>());
                    server.im().createGroup(String.valueOf(anchorId), String.valueOf(anchorId));
                }
                room.addProperty("nickName", user.get("nickName").getAsString());
                room.addProperty("avatarUrl", user.get("avatarUrl").getAsString());
                room.addProperty("anchorLevel", user.get("anchorLevel").getAsInt());
                room.addProperty("liveTitle", call.param("slogan", ""));
                room.addProperty("city", call.param("location", ""));
                room.addProperty("heartbeatTime", System.currentTimeMillis());
            }
            int level = user.get("anchorLevel").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("anchorId", anchorId);
            info.addProperty("anchorNikeName", user.get("nickName").getAsString());
            info.addProperty("anchorAvatar", user.get("avatarUrl").getAsString());
            info.addProperty("anchorLevel", level);
            info.addProperty("anchorEx", user.get("anchorExp").getAsLong());
            info.addProperty("anchorNextEx", 100L * (level + 1) * (level + 2));
            info.addProperty("openStatus", 0);
            info.addProperty("openTime", room.get("openTime").getAsLong());
            info.addProperty("openIdentify", String.valueOf(anchorId));
            info.addProperty("streamId", room.get("streamId").getAsString());
            info.addProperty("accUrl", room.get("urlPlayAcc").getAsString());
            info.addProperty("pushUrl", "rtmp://push.stub/live/" + room.get("streamId").getAsString());
            info.addProperty("starlight", user.get("starLight").getAsDouble());
            info.addProperty("sunlight", user.get("starLight").getAsLong());
            info.addProperty("pkOpenFlag", "1".equals(systemConfig(server, 3, "pk_switch")) ? 1 : 0);
            info.addProperty("refreshTime", REFRESH_SECONDS);
            return info;
        });
        // slogan, longitude, latitude: where the live room broadcasts from.
        server.route("liveroom/saveOpenLive", call -> {
            JsonObject room = liveRoom(server, call.userId());
            synchronized (room) {
                room.addProperty("liveTitle", call.param("slogan", room.get("liveTitle").getAsString()));
                room.addProperty("longitude", call.param("longitude", ""));
                room.addProperty("latitude", call.param("latitude", ""));
            }
            return room.get("liveTitle").getAsString();
        });
        // The anchor's stream is up: the room counts as playing from now.
        server.route("user/anchorOpenPlaying", call -> {
            JsonObject room = liveRoom(server, call.userId());
            synchronized (room) {
                room.addProperty("playingTime", System.currentTimeMillis());
            }
            return true;
        });
        server.route("liveroom/liveHeartbeat", call -> {
            JsonObject room = server.store().rooms.get(call.userId());
            if (room == null || !RoomApi.live(room)) {
                throw new ApiException(CODE_NOT_LIVE, "直播已结束");
            }
            synchronized (room) {
                room.addProperty("heartbeatTime", System.currentTimeMillis());
            }
            return true;
        });
        // The audience of the caller's room, as getAudienceList gives it.
        server.route("liveroom/getRoomUserList", call -> {
            liveRoom(server, call.userId());
            List<JsonObject> list = RoomApi.audienceOf(server, call.userId());
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", 1);
            page.addProperty("pageSize", list.size());
            page.addProperty("total", list.size());
            page.addProperty("number", list.size());
            page.add("list", StubServer.GSON.toJsonTree(list));
            return page;
        });
    }

    private static JsonObject liveRoom(StubServer server, long anchorId) throws ApiException {
        JsonObject room = server.store().rooms.get(anchorId);
        if (room == null || !RoomApi.live(room)) {
            throw new ApiException(CODE_REFUSED, "直播间未开播");
        }
        return room;
    }

    private static String systemConfig(StubServer server, int type, String code) {
        for (com.google.gson.JsonElement e : server.store().seed.getAsJsonArray("systemConfig")) {
            JsonObject config = e.getAsJsonObject();
            if (config.get("type").getAsInt() == type && config.get("code").getAsString().equals(code)) {
                return config.get("paramValue").getAsString();
            }
        }
        return null;
    }
}
