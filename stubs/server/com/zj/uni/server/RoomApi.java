package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's paths of the live room as a viewer: entering and leaving (the room's IM
 * group hears IM 121 / 120 and the audience list IM 100), the audience, the streams of the room
 * and its co-hosts, the PK under way, closing a room (IM 104), watch experience, danmu (IM 110),
 * system settings by type and code, and the room's activities (part of the stand-in for the app's
 * API server, see {@link StubServer}).
 * <p>
 * A room is the anchor's userId (also its IM group). Its state is in the Store ({@link Store#audiences},
 * {@link Store#visitors}, {@link Store#pushers}, {@link Store#pks}) and in the room object: viewerCount /
 * audienceNum follow the audience. Other areas mark users in the room object by userId arrays
 * "managers", "banned" (muted) and "kicked", and objects "guards" (userId -> guardType) and
 * "rewards" (userId -> diamonds given since the room opened); a room's "liveStarlight" is the
 * star light it earned since it opened and "fansAtOpen" the anchor's fans then. Closing a room
 * dismisses its IM group and adds the live to the anchor's live shows (seed.json "liveShows", IncomeApi's
 * records); a room that opens again creates it anew (ImRelay.createGroup). The helpers here
 * ({@link #enter}, {@link #leave}, {@link #announce}, {@link #in}) are for them too.
 */
final class RoomApi {

    /** A refusal the app shows as a toast. */
    static final int CODE_REFUSED = -1;
    /** The balance can't pay (BaseObserver stays silent, the room opens the recharge prompt). */
    static final int CODE_NO_BALANCE = -400008;
    /** The danmu of a muted user: shown to the sender only. */
    static final int CODE_MUTED = -100013;
    /** Experience for each watch report (the app reports once a minute). */
    static final int WATCH_EXP = 10;

    private final StubServer server;

    RoomApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        RoomApi api = new RoomApi(server);
        // A logged-in user enters a room (roomId, closeNotify, originType). A closed room answers
        // openStatus 1 (the app shows the end page); a user the room kicked out is refused. The
        // room's group hears the entry (IM 121, IM 100) unless closeNotify is true, when the app
        // asks for it by notifyEnterRoom once it is in the group.
        server.route("liveroom/userEnterRoomNew", call -> {
            JsonObject user = call.user();
            JsonObject room = api.room(call.longParam("roomId", 0));
            long anchorId = room.get("userId").getAsLong();
            if (in(room, "kicked", call.userId())) {
                throw new ApiException(CODE_REFUSED, "你已被踢出该直播间");
            }
            if (live(room)) {
                api.enter(anchorId, call.userId());
                if (!Boolean.parseBoolean(call.param("closeNotify", "false"))) {
                    api.announce(anchorId, user, call.intParam("originType", 0));
                }
            }
            return api.roomInfo(room, user, call.intParam("originType", 0));
        });
        server.route("liveroom/notifyEnterRoom", call -> {
            JsonObject user = call.user();
            JsonObject room = api.room(call.longParam("roomId", 0));
            long anchorId = room.get("userId").getAsLong();
            if (!api.audience(anchorId).contains(call.userId())) {
                throw new ApiException(CODE_REFUSED, "请先进入直播间");
            }
            api.announce(anchorId, user, 0);
            return true;
        });
        // Leaving: the room's group hears IM 120 and the new audience list.
        server.route("liveroom/userExitRoom", call -> {
            JsonObject room = api.room(call.longParam("roomId", 0));
            return api.leave(room.get("userId").getAsLong(), call.userId());
        });
        // The audience now (anchorId), the biggest givers first, then in the order they came.
        server.route("liveroom/getAudienceList", call -> {
            call.userId();
            JsonObject room = api.room(call.longParam("anchorId", 0));
            List<JsonObject> list = api.audienceList(room);
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", 1);
            page.addProperty("pageSize", list.size());
            page.addProperty("total", list.size());
            page.addProperty("number", list.size());
            page.add("list", StubServer.GSON.toJsonTree(list));
            return page;
        });
        // The streams of a live room (roomId): the anchor's, then its co-hosts'.
        server.route("liveroom/getRoomPushers", call -> {
            JsonObject room = api.room(call.longParam("roomId", 0));
            List<JsonObject> list = new ArrayList<>();
            if (live(room)) {
                list.add(api.pusher(room.get("userId").getAsLong(), room.get("urlPlayAcc").getAsString(), room.get("streamId").getAsString()));
                list.addAll(api.pushers(room.get("userId").getAsLong()).values());
            }
            return list;
        });
        // A user in a live room asks for the addresses to co-host (userId, anchorId): the anchor's
        // accelerated play url and a push url and stream of its own.
        server.route("liveroom/pusherApply", call -> {
            long userId = call.userId();
            JsonObject room = api.room(call.longParam("anchorId", 0));
            if (!live(room) || !api.audience(room.get("userId").getAsLong()).contains(userId)) {
                throw new ApiException(CODE_REFUSED, "主播不在直播或你不在直播间");
            }
            JsonObject urls = new JsonObject();
            urls.addProperty("accUrl", room.get("urlPlayAcc").getAsString());
            urls.addProperty("pushUrl", "rtmp://push.stub/live/" + streamOf(userId));
            urls.addProperty("streamId", streamOf(userId));
            urls.addProperty("anchorNikeName", room.get("nickName").getAsString());
            return urls;
        });
        // The user (or the room's anchor for it) starts (type 1) or stops (0) pushing as a
        // co-host of a live room; the room hears IM 123 (its streams changed). False when the
        // room is not live or the user is not in it.
        server.route("liveroom/updateRoomPusher", call -> {
            long caller = call.userId();
            long userId = call.longParam("userId", caller);
            JsonObject room = api.room(call.longParam("roomId", 0));
            long anchorId = room.get("userId").getAsLong();
            if (caller != userId && caller != anchorId) {
                throw new ApiException(CODE_REFUSED, "无权操作");
            }
            Map<Long, JsonObject> pushers = api.pushers(anchorId);
            boolean changed;
            synchronized (pushers) {
                if (call.intParam("type", 0) == 1) {
                    if (!live(room) || !api.audience(anchorId).contains(userId)) {
                        return false;
                    }
                    pushers.put(userId, api.pusher(userId, "rtmp://play.stub/live/" + streamOf(userId), streamOf(userId)));
                    changed = true;
                } else {
                    changed = pushers.remove(userId) != null;
                }
            }
            if (changed) {
                JsonObject message = entity(123, anchorId);
                message.addProperty("data", String.valueOf(userId));
                server.im().postToGroup(String.valueOf(anchorId), message);
            }
            return true;
        });
        // The PK the anchor (pkAnchorId) is in, as now; none: no data.
        server.route("liveroom/pk/getPKHalfwayInfo", call -> {
            JsonObject pk = server.store().pks.get(call.longParam("pkAnchorId", 0));
            if (pk == null) {
                return null;
            }
            pk = pk.deepCopy();
            pk.addProperty("serverTime", System.currentTimeMillis());
            return pk;
        });
        // The anchor ends its live: the room closes, its group hears IM 104 with what the live
        // came to and is dismissed; the reply is the same summary.
        server.route("liveroom/closeLiveRoom", call -> {
            long anchorId = call.userId();
            JsonObject room = server.store().rooms.get(anchorId);
            if (room == null || !live(room)) {
                throw new ApiException(CODE_REFUSED, "直播间未开播");
            }
            JsonObject summary = api.close(room);
            JsonObject message = entity(104, anchorId);
            JsonObject data = summary.deepCopy();
            data.addProperty("anchorId", anchorId);
            data.addProperty("userId", anchorId);
            data.addProperty("starLight", summary.get("starlight").getAsString());
            message.add("data", data);
            server.im().postToGroup(String.valueOf(anchorId), message);
            server.im().deleteGroup(String.valueOf(anchorId));
            return summary;
        });
        // Watching (anchorUserId): each report while in the room is worth WATCH_EXP experience and
        // counts toward the watch-live tasks; the user levels up on the wealth scale
        // (50 x n x (n+1)). False when not in the room.
        server.route("user/addUserExpByWatchLive", call -> {
            JsonObject user = call.user();
            if (!api.audience(call.longParam("anchorUserId", 0)).contains(call.userId())) {
                return false;
            }
            synchronized (user) {
                long exp = user.get("userExp").getAsLong() + WATCH_EXP;
                int level = user.get("userLevel").getAsInt();
                while (level < 120 && exp >= 50L * (level + 1) * (level + 2)) {
                    level++;
                }
                user.addProperty("userExp", exp);
                user.addProperty("userLevel", level);
            }
            TaskApi.progress(server, call.userId(), TaskApi.WATCH_LIVE, 1);
            return true;
        });
        // A danmu (roomId, barrageMsg, type 0 room / 1 world) costs the room's price in diamonds
        // (seed.json "barragePrice"); the room's group hears IM 110, a world one goes to every
        // room (the global group) while world danmu is switched on. The sender hears IM 102 with
        // its balance. A muted user's danmu is refused with CODE_MUTED and costs nothing.
        server.route("liveroom/sendBarrage", call -> {
            JsonObject user = call.user();
            long userId = call.userId();
            JsonObject room = api.room(call.longParam("roomId", 0));
            long anchorId = room.get("userId").getAsLong();
            int type = call.intParam("type", 0);
            String text = call.param("barrageMsg", "").trim();
            if (!live(room) || (userId != anchorId && !api.audience(anchorId).contains(userId))) {
                throw new ApiException(CODE_REFUSED, "请先进入直播间");
            }
            if (text.isEmpty()) {
                throw new ApiException(CODE_REFUSED, "弹幕内容不能为空");
            }
            if (type == 1 && !"on".equals(server.store().systemConfig(2, "world_barrage_switch"))) {
                throw new ApiException(CODE_REFUSED, "世界弹幕已关闭");
            }
            if (in(room, "banned", userId)) {
                throw new ApiException(CODE_MUTED, "您已被禁言，弹幕仅自己可见");
            }
            long price = server.store().seed.getAsJsonObject("barragePrice").get(type == 1 ? "world" : "room").getAsLong();
            long balance;
            synchronized (user) {
                balance = user.get("uniZuanshi").getAsLong();
                if (balance < price) {
                    throw new ApiException(CODE_NO_BALANCE, "钻石不足");
                }
                balance -= price;
                user.addProperty("uniZuanshi", balance);
            }
            JsonObject message = entity(110, type == 1 ? Long.parseLong(ImRelay.GLOBAL_GROUP) : anchorId);
            JsonObject data = api.info(user);
            data.addProperty("message", text);
            data.addProperty("barrageType", type);
            data.addProperty("ownRoomId", anchorId);
            data.addProperty("guardType", guardType(room, userId));
            data.addProperty("roomManage", in(room, "managers", userId) ? 1 : 0);
            message.add("data", data);
            server.im().postToGroup(type == 1 ? ImRelay.GLOBAL_GROUP : String.valueOf(anchorId), message);
            JsonObject assets = entity(102, 0);
            assets.addProperty("data", balance);
            server.im().postToUser(String.valueOf(userId), assets);
            return null;
        });
        // One system setting (type, code, seed.json "systemConfig"); none: no data.
        server.route("supplement/system/querySystemConfigByTypeAndCode", call -> {
            for (JsonElement e : server.store().seed.getAsJsonArray("systemConfig")) {
                JsonObject config = e.getAsJsonObject();
                if (config.get("type").getAsInt() == call.intParam("type", -1) && config.get("code").getAsString().equals(call.param("code"))) {
                    return config;
                }
            }
            return null;
        });
        // The activities shown in rooms (seed.json "activities"), in their show order.
        server.route("supplement/getActivityConfigListFromApp", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.store().seed.getAsJsonArray("activities")) {
                JsonObject activity = e.getAsJsonObject().deepCopy();
                for (String field : new String[]{"iconUrlDefault", "iconUrlResult", "jumpUrl"}) {
                    api.absolute(activity, field);
                }
                list.add(activity);
            }
            return list;
        });
        // An anchor's place in an activity (activityId, anchorId, isAnchor): its rank among the
        // anchors by star light, the most first.
        server.route("supplement/getActivityProgressInfoByAnchorId", call -> {
            int activityId = call.intParam("activityId", 0);
            boolean known = false;
            for (JsonElement e : server.store().seed.getAsJsonArray("activities")) {
                known |= e.getAsJsonObject().get("id").getAsInt() == activityId;
            }
            JsonObject anchor = server.store().user(call.longParam("anchorId", 0));
            if (!known || anchor == null || anchor.get("isAnchor").getAsInt() != 1) {
                throw new ApiException(CODE_REFUSED, "活动或主播不存在");
            }
            int rank = 1;
            synchronized (server.store().users) {
                for (JsonObject other : server.store().users.values()) {
                    if (other.get("isAnchor").getAsInt() == 1 && other.get("starLight").getAsDouble() > anchor.get("starLight").getAsDouble()) {
                        rank++;
                    }
                }
            }
            JsonObject progress = new JsonObject();
            progress.addProperty("activityId", activityId);
            progress.addProperty("anchorId", anchor.get("userId").getAsLong());
            progress.addProperty("rank", rank);
            progress.addProperty("score", anchor.get("starLight").getAsDouble());
            return progress;
        });
    }

    // ---- the rules, for other areas too ----

    /**
     * The user is in the anchor's room from now (the anchor in its own room is not audience).
     */
    void enter(long anchorId, long userId) {
        if (anchorId == userId) {
            return;
        }
        audience(anchorId).add(userId);
        server.store().watched(userId, anchorId);
        synchronized (server.store().visitors) {
            server.store().visitors.computeIfAbsent(anchorId, k -> new LinkedHashSet<Long>()).add(userId);
        }
        count(anchorId);
    }

    /**
     * The user left the anchor's room; the group hears IM 120 and the audience list (and IM 123
     * and IM 125, its link cut, when it was co-hosting).
     *
     * @return false when it was not in the room
     */
    boolean leave(long anchorId, long userId) {
        boolean was = audience(anchorId).remove(userId);
        boolean pushed = pushers(anchorId).remove(userId) != null;
        count(anchorId);
        if (pushed && groupExists(anchorId)) {
            JsonObject message = entity(123, anchorId);
            message.addProperty("data", String.valueOf(userId));
            server.im().postToGroup(String.valueOf(anchorId), message);
            // its link is cut (IM 125): the anchor's app ends the link with it
            JsonObject cut = entity(125, anchorId);
            JsonObject data = info(server.store().user(userId));
            data.addProperty("anchorId", anchorId);
            cut.add("data", data);
            server.im().postToGroup(String.valueOf(anchorId), cut);
        }
        if (was && groupExists(anchorId)) {
            JsonObject out = entity(120, anchorId);
            out.add("data", info(server.store().user(userId)));
            server.im().postToGroup(String.valueOf(anchorId), out);
            server.im().postToGroup(String.valueOf(anchorId), audienceMessage(anchorId));
        }
        return was;
    }

    /**
     * The room's group hears that the user came in (IM 121) and the audience now (IM 100).
     */
    void announce(long anchorId, JsonObject user, int originType) {
        if (!groupExists(anchorId)) {
            return;
        }
        JsonObject room = server.store().rooms.get(anchorId);
        long userId = user.get("userId").getAsLong();
        JsonObject in = entity(121, anchorId);
        JsonObject data = info(user);
        data.addProperty("roomManage", in(room, "managers", userId) ? 1 : 0);
        data.addProperty("guardType", guardType(room, userId));
        data.addProperty("carName", string(user, "carName"));
        data.addProperty("carUrl", string(user, "carUrl"));
        data.addProperty("showCardFlag", user.has("showCardFlag") ? user.get("showCardFlag").getAsInt() : 0);
        data.addProperty("enterSpecialEffect", user.has("enterSpecialEffect") ? user.get("enterSpecialEffect").getAsLong() : 0);
        data.addProperty("originType", originType);
        in.add("data", data);
        server.im().postToGroup(String.valueOf(anchorId), in);
        server.im().postToGroup(String.valueOf(anchorId), audienceMessage(anchorId));
    }

    /** Whether the userId is in the room object's array (e.g. "managers", "banned", "kicked"). */
    static boolean in(JsonObject room, String key, long userId) {
        if (room == null || !room.has(key)) {
            return false;
        }
        for (JsonElement e : room.getAsJsonArray(key)) {
            if (e.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    static int guardType(JsonObject room, long userId) {
        JsonObject guards = room != null && room.has("guards") ? room.getAsJsonObject("guards") : null;
        return guards != null && guards.has(String.valueOf(userId)) ? guards.get(String.valueOf(userId)).getAsInt() : 0;
    }

    static boolean live(JsonObject room) {
        return room.get("isPlaying").getAsInt() == 1;
    }

    // ---- helpers ----

    private JsonObject room(long roomId) throws ApiException {
        JsonObject room = server.store().rooms.get(roomId);
        if (room == null) {
            throw new ApiException(CODE_REFUSED, "直播间不存在");
        }
        return room;
    }

    private Set<Long> audience(long anchorId) {
        synchronized (server.store().audiences) {
            return server.store().audiences.computeIfAbsent(anchorId, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<Long>()));
        }
    }

    private Map<Long, JsonObject> pushers(long anchorId) {
        synchronized (server.store().pushers) {
            return server.store().pushers.computeIfAbsent(anchorId, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>()));
        }
    }

    private boolean groupExists(long anchorId) {
        JsonObject room = server.store().rooms.get(anchorId);
        return room != null && live(room);
    }

    private void count(long anchorId) {
        JsonObject room = server.store().rooms.get(anchorId);
        if (room != null) {
            int size = audience(anchorId).size();
            synchronized (room) {
                room.addProperty("viewerCount", size);
                room.addProperty("audienceNum", String.valueOf(size));
            }
        }
    }

    /** The audience as RoomOnlineListBean objects, the biggest givers first. */
    List<JsonObject> audienceList(JsonObject room) {
        long anchorId = room.get("userId").getAsLong();
        JsonObject rewards = room.has("rewards") ? room.getAsJsonObject("rewards") : new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (Long userId : new ArrayList<>(audience(anchorId))) {
            JsonObject user = server.store().user(userId);
            if (user == null) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("uid", userId);
            bean.addProperty("nickname", string(user, "nickName"));
            bean.addProperty("avatar", string(user, "avatarUrl"));
            bean.addProperty("sex", user.get("sex").getAsInt());
            bean.addProperty("birthday", user.get("birthday").getAsLong());
            bean.addProperty("userLevel", user.get("userLevel").getAsInt());
            bean.addProperty("anchorLevel", user.get("anchorLevel").getAsInt());
            bean.addProperty("userSign", string(user, "signName"));
            bean.addProperty("kucoin", user.get("uniZuanshi").getAsLong());
            bean.addProperty("rewardKucoin", rewards.has(String.valueOf(userId)) ? rewards.get(String.valueOf(userId)).getAsDouble() : 0);
            bean.addProperty("medal", user.has("medal") ? user.get("medal").getAsLong() : 0);
            bean.addProperty("guardType", guardType(room, userId));
            bean.addProperty("manager", in(room, "managers", userId) ? 1 : 0);
            bean.addProperty("banned", in(room, "banned", userId) ? 1 : 0);
            bean.addProperty("identityType", in(room, "managers", userId) ? 1 : 0);
            bean.addProperty("userAvatarFrameIdNew", user.has("userAvatarFrameId") ? user.get("userAvatarFrameId").getAsLong() : 0);
            list.add(bean);
        }
        list.sort((a, b) -> Double.compare(b.get("rewardKucoin").getAsDouble(), a.get("rewardKucoin").getAsDouble()));
        return list;
    }

    /** IM 100: the audience as [uid, avatar, rewardKucoin, nickname, avatar frame, userLevel, guardType, medal]. */
    private JsonObject audienceMessage(long anchorId) {
        JsonObject room = server.store().rooms.get(anchorId);
        List<JsonObject> audience = audienceList(room);
        JsonArray list = new JsonArray();
        int guards = 0;
        for (JsonObject bean : audience) {
            JsonArray row = new JsonArray();
            for (String field : new String[]{"uid", "avatar", "rewardKucoin", "nickname", "userAvatarFrameIdNew", "userLevel", "guardType", "medal"}) {
                row.add(bean.get(field).getAsString());
            }
            list.add(row);
            guards += bean.get("guardType").getAsInt() > 0 ? 1 : 0;
        }
        JsonObject message = entity(100, anchorId);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("number", audience.size());
        data.addProperty("guardNum", guards);
        message.add("data", data);
        return message;
    }

    /** What userEnterRoomNew answers (LiveUserEnterRoomBean). */
    JsonObject roomInfo(JsonObject room, JsonObject user, int originType) {
        long anchorId = room.get("userId").getAsLong();
        long userId = user.get("userId").getAsLong();
        JsonObject anchor = server.store().user(anchorId);
        int level = anchor.get("anchorLevel").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("anchorId", anchorId);
        info.addProperty("anchorNikeName", string(anchor, "nickName"));
        info.addProperty("anchorAvatar", string(anchor, "avatarUrl"));
        info.addProperty("anchorLevel", level);
        info.addProperty("anchorEx", anchor.has("anchorExp") ? anchor.get("anchorExp").getAsLong() : 0);
        info.addProperty("anchorNextEx", 100L * (level + 1) * (level + 2));
        info.addProperty("openStatus", live(room) ? 0 : 1);
        info.addProperty("openTime", room.get("openTime").getAsLong());
        info.addProperty("openIdentify", String.valueOf(anchorId));
        info.addProperty("streamId", room.get("streamId").getAsString());
        info.addProperty("accUrl", room.get("urlPlayAcc").getAsString());
        info.addProperty("pushUrl", userId == anchorId ? "rtmp://push.stub/live/" + room.get("streamId").getAsString() : "");
        info.addProperty("audienceSize", audience(anchorId).size());
        info.addProperty("follow", server.store().isFollowing(userId, anchorId) ? 1 : 0);
        info.addProperty("manager", in(room, "managers", userId) ? 1 : 0);
        info.addProperty("banned", in(room, "banned", userId) ? 1 : 0);
        info.addProperty("guardType", guardType(room, userId));
        info.addProperty("medal", user.has("medal") ? user.get("medal").getAsLong() : 0);
        info.addProperty("carName", string(user, "carName"));
        info.addProperty("carUrl", string(user, "carUrl"));
        info.addProperty("starlight", anchor.get("starLight").getAsDouble());
        info.addProperty("sunlight", anchor.get("starLight").getAsLong());
        int rank = 1;
        synchronized (server.store().users) {
            for (JsonObject other : server.store().users.values()) {
                if (other.get("isAnchor").getAsInt() == 1 && other.get("starLight").getAsDouble() > anchor.get("starLight").getAsDouble()) {
                    rank++;
                }
            }
        }
        info.addProperty("dayRank", rank);
        info.addProperty("sunlightRank", rank);
        JsonObject price = server.store().seed.getAsJsonObject("barragePrice");
        info.addProperty("barragePrice", price.get("room").getAsLong());
        info.addProperty("barrageWorldPrice", price.get("world").getAsLong());
        info.addProperty("pkOpenFlag", "1".equals(server.store().systemConfig(3, "pk_switch")) ? 1 : 0);
        info.addProperty("gameOpenFlag", server.store().seed.getAsJsonArray("games").size() > 0 ? 1 : 0);
        info.addProperty("originType", originType);
        info.addProperty("refreshTime", System.currentTimeMillis());
        return info;
    }

    /** Ends the room's live; the summary as CloseLiveRoomBean. */
    private JsonObject close(JsonObject room) {
        long anchorId = room.get("userId").getAsLong();
        JsonObject anchor = server.store().user(anchorId);
        long openTime = room.get("openTime").getAsLong();
        long seconds = openTime > 0 ? Math.max(0, (System.currentTimeMillis() - openTime) / 1000) : 0;
        Set<Long> visitors = server.store().visitors.remove(anchorId);
        JsonObject summary = new JsonObject();
        summary.addProperty("audienceSize", visitors == null ? 0 : visitors.size());
        summary.addProperty("starlight", room.has("liveStarlight") ? room.get("liveStarlight").getAsDouble() : 0);
        summary.addProperty("timeslong", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        summary.addProperty("newFansCount", room.has("fansAtOpen")
                ? Math.max(0, anchor.get("fansCount").getAsInt() - room.get("fansAtOpen").getAsInt()) : 0);
        // the live is one of the anchor's live shows (IncomeApi's records)
        JsonObject show = new JsonObject();
        show.addProperty("anchorId", anchorId);
        show.addProperty("daysAgo", 0);
        show.addProperty("openLongTime", seconds);
        show.addProperty("totalStarSum", summary.get("starlight").getAsDouble());
        server.store().seed.getAsJsonArray("liveShows").add(show);
        synchronized (room) {
            room.addProperty("isPlaying", 0);
            room.addProperty("status", 0);
            room.remove("rewards");
            room.remove("liveStarlight");
        }
        server.store().audiences.remove(anchorId);
        server.store().pushers.remove(anchorId);
        count(anchorId);
        return summary;
    }

    private JsonObject pusher(long userId, String playUrl, String streamId) {
        JsonObject user = server.store().user(userId);
        JsonObject pusher = new JsonObject();
        pusher.addProperty("userId", userId);
        pusher.addProperty("urlPlayAcc", playUrl);
        pusher.addProperty("steamId", streamId);
        pusher.addProperty("avatar", user == null ? "" : string(user, "avatarUrl"));
        pusher.addProperty("nickname", user == null ? "" : string(user, "nickName"));
        return pusher;
    }

    /** A url of the object without a host is on this server. */
    void absolute(JsonObject object, String field) {
        String url = string(object, field);
        if (!url.isEmpty() && !url.startsWith("http")) {
            object.addProperty(field, server.host() + url);
        }
    }

    private static String streamOf(long userId) {
        return "s" + userId;
    }

    /** The sender fields of an IM entity's data (BaseIMInfo), for other areas too. */
    static JsonObject info(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.get("userId").getAsLong());
        data.addProperty("nickname", string(user, "nickName"));
        data.addProperty("avatar", string(user, "avatarUrl"));
        data.addProperty("userLevel", user.get("userLevel").getAsInt());
        data.addProperty("anchorLevel", user.get("anchorLevel").getAsInt());
        data.addProperty("userIdAnchorLevel", user.get("anchorLevel").getAsInt());
        data.addProperty("isAnchor", user.get("isAnchor").getAsInt() == 1);
        data.addProperty("medal", user.has("medal") ? user.get("medal").getAsLong() : 0);
        data.addProperty("todayFirstChargeMedal", user.has("todayFirstChargeMedal") ? user.get("todayFirstChargeMedal").getAsLong() : 0);
        return data;
    }

    /** An IM entity's envelope (BaseEntity): retCode and groupId. */
    static JsonObject entity(int retCode, long groupId) {
        JsonObject message = new JsonObject();
        message.addProperty("retCode", retCode);
        message.addProperty("groupId", groupId);
        return message;
    }

    static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
