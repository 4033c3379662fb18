package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The stand-in server's paths of the anchor's broadcast: prepare, start, anchor tasks, end and summary (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * Covers: an anchor's live cover (user "coverUrl", seed.json "covers": userId -> path on this
 * server) is the one that passed review; a new one (user/updateCover) waits for review in the
 * user's "coverAudit" {coverUrl, status 0 waiting / 1 passed / 2 refused}.
 * <p>
 * Going on air (liveroom/openLive) takes an anchor (isAnchor 1, see LiveroomApi's
 * authentication): its room (made for an anchor that has none) goes live with the title and city,
 * the cover, the time it opened and the anchor's fans then; it is in the live lists and its IM
 * group (the anchor's userId) is there for the anchor and the viewers. Where it went on air
 * (saveOpenLive) is the room's position for the nearby list. While live, the anchor's phone beats
 * (liveHeartbeat); a beat for a room that is not live is refused with CODE_LIVE_ENDED (the app ends
 * the broadcast). The beats count the minutes on air toward the anchor's live-time tasks
 * (TaskApi.ANCHOR_PLAYING; the anchor hears IM 128 when its count changes). The close and its
 * summary are RoomApi's (liveroom/closeLiveRoom).
 * <p>
 * An anchor ranked among the first ACTIVITY_TOP by star light starting to play is announced to
 * every room (the global group hears IM 133 with the activity and its rank).
 */
final class BroadcastApi {

    /** A refusal the app shows as a toast. */
    static final int CODE_REFUSED = -1;
    /** The heartbeat of a room that is not live: the app ends the broadcast. */
    static final int CODE_LIVE_ENDED = -499999;
    /** Seconds between the anchor's refreshes of its audience list. */
    static final int REFRESH_SECONDS = 10;
    /** Anchors ranked this high are announced when they start playing (IM 133). */
    static final int ACTIVITY_TOP = 3;

    private final StubServer server;
    private final RoomApi rooms;

    private BroadcastApi(StubServer server) {
        this.server = server;
        this.rooms = new RoomApi(server);
    }

    static void install(StubServer server) {
        BroadcastApi api = new BroadcastApi(server);
        if (server.store().seed.has("covers")) {
            for (java.util.Map.Entry<String, JsonElement> e : server.store().seed.getAsJsonObject("covers").entrySet()) {
                server.store().user(Long.parseLong(e.getKey())).addProperty("coverUrl", e.getValue().getAsString());
            }
        }
        // The cover waiting for review when there is one, else the one that passed (status 1);
        // none: no data.
        server.route("user/getAnchorCoverAuditInfo", call -> {
            JsonObject user = call.user();
            JsonObject cover;
            synchronized (user) {
                if (user.has("coverAudit")) {
                    cover = user.getAsJsonObject("coverAudit").deepCopy();
                } else if (!text(user, "coverUrl").isEmpty()) {
                    cover = new JsonObject();
                    cover.addProperty("coverUrl", text(user, "coverUrl"));
                    cover.addProperty("status", 1);
                } else {
                    return null;
                }
            }
            api.rooms.absolute(cover, "coverUrl");
            return cover;
        });
        // A new cover (coverUrl, as uploaded) waits for review; the one that passed stays in use.
        server.route("user/updateCover", call -> {
            JsonObject user = call.user();
            String url = call.param("coverUrl", "").trim();
            if (url.isEmpty()) {
                throw new ApiException(CODE_REFUSED, "请上传封面");
            }
            JsonObject cover = new JsonObject();
            cover.addProperty("coverUrl", url);
            cover.addProperty("status", 0);
            synchronized (user) {
                user.add("coverAudit", cover);
            }
            return null;
        });
        // The anchor goes on air (slogan, city); an anchor already on air gets its live back. The
        // reply is the room as the anchor enters it (LiveUserEnterRoomBean, with its push url).
        server.route("liveroom/openLive", call -> {
            JsonObject anchor = call.user();
            long anchorId = call.userId();
            if (anchor.get("isAnchor").getAsInt() != 1) {
                throw new ApiException(CODE_REFUSED, "请先完成主播认证");
            }
            JsonObject room;
            synchronized (server.store().rooms) {
                room = server.store().rooms.computeIfAbsent(anchorId, k -> api.newRoom(anchor));
            }
            synchronized (room) {
                if (!RoomApi.live(room)) {
                    String title = call.param("slogan", "").trim();
                    room.addProperty("liveTitle", title.isEmpty() ? text(anchor, "nickName") : title);
                    room.addProperty("city", call.param("city", ""));
                    room.addProperty("coverUrl", text(anchor, "coverUrl"));
                    room.addProperty("nickName", text(anchor, "nickName"));
                    room.addProperty("avatarUrl", text(anchor, "avatarUrl"));
                    room.addProperty("anchorLevel", anchor.get("anchorLevel").getAsInt());
                    room.addProperty("openTime", System.currentTimeMillis());
                    room.addProperty("fansAtOpen", anchor.get("fansCount").getAsInt());
                    room.addProperty("liveMinutes", 0);
                    room.remove("longitude");
                    room.remove("latitude");
                    room.addProperty("isPlaying", 1);
                    room.addProperty("status", 1);
                    server.store().visitors.remove(anchorId);
                    server.im().createGroup(String.valueOf(anchorId), String.valueOf(anchorId));
                }
            }
            JsonObject info = api.rooms.roomInfo(room, anchor, 0);
            info.addProperty("refreshTime", REFRESH_SECONDS);
            return info;
        });
        // Once the stream is up: the title (slogan) and where the anchor went on air (longitude,
        // latitude; none when the phone has no position) are kept with the live.
        server.route("liveroom/saveOpenLive", call -> {
            JsonObject room = api.liveRoom(call.userId(), CODE_REFUSED);
            synchronized (room) {
                String title = call.param("slogan", "").trim();
                if (!title.isEmpty()) {
                    room.addProperty("liveTitle", title);
                }
                try {
                    room.addProperty("longitude", Double.parseDouble(call.param("longitude", "")));
                    room.addProperty("latitude", Double.parseDouble(call.param("latitude", "")));
                } catch (NumberFormatException e) {
                    // no position: the anchor's last known one stays
                }
            }
            return room.get("streamId").getAsString();
        });
        // The anchor's stream plays (true) or stopped (anchorClosePlaying); false when the room is
        // not live. Starting to play is announced to every room when the anchor ranks high in an
        // activity (IM 133).
        server.route("user/anchorOpenPlaying", call -> {
            JsonObject anchor = call.user();
            JsonObject room = server.store().rooms.get(call.userId());
            if (room == null || !RoomApi.live(room)) {
                return false;
            }
            room.addProperty("playing", 1);
            api.announceStart(anchor);
            return true;
        });
        server.route("user/anchorClosePlaying", call -> {
            JsonObject room = server.store().rooms.get(call.userId());
            if (room == null || !room.has("playing")) {
                return false;
            }
            room.remove("playing");
            return true;
        });
        // The anchor tells its fans it is on air (every ten minutes): kept as the room's last notice.
        server.route("user/anchorPlayNotify", call -> {
            JsonObject room = api.liveRoom(call.userId(), CODE_REFUSED);
            room.addProperty("playNotifyTime", System.currentTimeMillis());
            return null;
        });
        // The anchor's heartbeat: the minutes on air so far count toward its live-time tasks.
        server.route("liveroom/liveHeartbeat", call -> {
            long anchorId = call.userId();
            JsonObject room = api.liveRoom(anchorId, CODE_LIVE_ENDED);
            int counted;
            int minutes;
            synchronized (room) {
                room.addProperty("heartbeatTime", System.currentTimeMillis());
                minutes = (int) ((System.currentTimeMillis() - room.get("openTime").getAsLong()) / 60000);
                counted = room.has("liveMinutes") ? room.get("liveMinutes").getAsInt() : 0;
                room.addProperty("liveMinutes", Math.max(minutes, counted));
            }
            if (minutes > counted) {
                TaskApi.progress(server, anchorId, TaskApi.ANCHOR_PLAYING, minutes - counted);
                server.im().postToUser(String.valueOf(anchorId), RoomApi.entity(128, anchorId));
            }
            return true;
        });
        // The audience of the anchor's own room, as liveroom/getAudienceList gives it.
        server.route("liveroom/getRoomUserList", call -> {
            JsonObject room = api.liveRoom(call.userId(), CODE_REFUSED);
            List<JsonObject> list = api.rooms.audienceList(room);
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", 1);
            page.addProperty("pageSize", list.size());
            page.addProperty("total", list.size());
            page.addProperty("number", list.size());
            page.add("list", StubServer.GSON.toJsonTree(list));
            return page;
        });
    }

    /** The anchor's room while it is live; else refused with the code. */
    private JsonObject liveRoom(long anchorId, int code) throws ApiException {
        JsonObject room = server.store().rooms.get(anchorId);
        if (room == null || !RoomApi.live(room)) {
            throw new ApiException(code, "直播已结束");
        }
        return room;
    }

    /** The first room of an anchor, not live (RoomItem's names). */
    private JsonObject newRoom(JsonObject anchor) {
        long anchorId = anchor.get("userId").getAsLong();
        JsonObject room = new JsonObject();
        room.addProperty("userId", anchorId);
        room.addProperty("anchorId", anchorId);
        room.addProperty("nickName", text(anchor, "nickName"));
        room.addProperty("avatarUrl", text(anchor, "avatarUrl"));
        room.addProperty("anchorLevel", anchor.get("anchorLevel").getAsInt());
        room.addProperty("liveTitle", "");
        room.addProperty("coverUrl", "");
        room.addProperty("status", 0);
        room.addProperty("isPlaying", 0);
        room.addProperty("openTime", 0);
        room.addProperty("viewerCount", 0);
        room.addProperty("audienceNum", "0");
        room.addProperty("streamId", "s" + anchorId);
        room.addProperty("urlPlayRtmp", "rtmp://play.stub/live/s" + anchorId);
        room.addProperty("urlPlayFlv", "");
        room.addProperty("urlPlayHls", "");
        room.addProperty("urlPlayAcc", "rtmp://play.stub/live/s" + anchorId);
        return room;
    }

    /** IM 133 to every room when the anchor is among the first ACTIVITY_TOP by star light of an activity on now. */
    private void announceStart(JsonObject anchor) {
        int rank = 1;
        synchronized (server.store().users) {
            for (JsonObject other : server.store().users.values()) {
                if (other.get("isAnchor").getAsInt() == 1 && other.get("starLight").getAsDouble() > anchor.get("starLight").getAsDouble()) {
                    rank++;
                }
            }
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : server.store().seed.getAsJsonArray("activities")) {
            JsonObject activity = e.getAsJsonObject();
            if (rank > ACTIVITY_TOP || activity.get("startTimeShow").getAsLong() > now || activity.get("endTimeShow").getAsLong() < now) {
                continue;
            }
            JsonObject message = RoomApi.entity(133, Long.parseLong(ImRelay.GLOBAL_GROUP));
            JsonObject data = new JsonObject();
            data.addProperty("activityName", activity.get("name").getAsString());
            data.addProperty("rank", rank);
            data.addProperty("nickName", text(anchor, "nickName"));
            message.add("data", data);
            server.im().postToGroup(ImRelay.GLOBAL_GROUP, message);
        }
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
