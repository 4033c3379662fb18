package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's paths of the me page, user profiles, profile editing, report and block, follows and fans, levels (part of the stand-in for the app's API server, see
 * {@link StubServer}): follows and fans (the Store's follows), blacklists (the Store's blacks),
 * reports (the Store's reports), other users' profiles, and the user's photo wall (user "photos":
 * {id, photoUrl, auditStatus 0 in review / 1 passed / 2 refused}, newest last; the first passed
 * photo at the head of the wall is the user's avatar).
 */
final class ProfileApi {

    /** Code of a refused social action (unknown user, oneself, blocked). */
    static final int CODE_REFUSED = -100000;
    static final int PAGE_SIZE = 20;

    private final StubServer server;
    private final AtomicInteger photoIds = new AtomicInteger(1000);

    private ProfileApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        ProfileApi api = new ProfileApi(server);
        Store store = server.store();

        // The caller follows targetUserId. anchorUserId is the live room it follows from (0 when
        // not in a room); following that room's anchor there tells the room (IM 111). A user can't
        // follow itself or one that has blocked it; following again changes nothing.
        server.route("user/attentionAdd", call -> {
            long me = call.userId();
            long target = api.target(call, "targetUserId");
            if (store.isBlocked(target, me)) {
                throw new ApiException(CODE_REFUSED, "对方已将你拉黑，无法关注");
            }
            long anchorId = call.longParam("anchorUserId", 0);
            if (store.follow(me, target)) {
                if (anchorId == target) {
                    api.tellRoom(anchorId, me, store.user(target));
                }
                // the followed user's auto-reply (SettingsApi) goes to the new follower in its name
                JsonElement autoResp = store.user(target).get("attentionAutoResp");
                if (autoResp != null && !autoResp.isJsonNull() && !autoResp.getAsString().isEmpty()) {
                    server.im().postToUser(String.valueOf(target), String.valueOf(me), autoResp.getAsString());
                }
            }
            return null;
        });
        // The caller stops following targetUserId (no change when it did not).
        server.route("user/attentionCancel", call -> {
            store.unfollow(call.userId(), api.target(call, "targetUserId"));
            return null;
        });
        // Whom the caller follows, newest first, 20 a page (pageIndex from 1); onlyAnchor 1 keeps
        // the anchors.
        server.route("user/getAttentionList", call -> {
            long me = call.userId();
            List<Long> ids;
            synchronized (store.follows) {
                ids = new ArrayList<>(store.follows.containsKey(me) ? store.follows.get(me) : new LinkedHashSet<Long>());
            }
            Collections.reverse(ids);
            List<JsonObject> items = new ArrayList<>();
            for (long id : ids) {
                JsonObject user = store.user(id);
                if (user != null && (call.intParam("onlyAnchor", 0) != 1 || user.get("isAnchor").getAsInt() == 1)) {
                    items.add(api.roomItem(me, user));
                }
            }
            return page(items, call.intParam("pageIndex", 1));
        });
        // Who follows the caller, newest first, 20 a page; isAttention says whether it follows back.
        server.route("user/getFansList", call -> {
            long me = call.userId();
            List<Long> ids = store.fansOf(me);
            Collections.reverse(ids);
            List<JsonObject> items = new ArrayList<>();
            for (long id : ids) {
                if (store.user(id) != null) {
                    items.add(api.roomItem(me, store.user(id)));
                }
            }
            return page(items, call.intParam("pageIndex", 1));
        });
        // The caller blocks targetUserId (not itself); blocking ends the blocked user's follow of
        // the caller. The blocked user can no longer follow the caller.
        server.route("user/blackAdd", call -> {
            long me = call.userId();
            long target = api.target(call, "targetUserId");
            synchronized (store.blacks) {
                store.blacks.computeIfAbsent(me, k -> new LinkedHashSet<Long>()).add(target);
            }
            store.unfollow(target, me);
            return null;
        });
        server.route("user/blackCancel", call -> {
            long me = call.userId();
            long target = api.target(call, "targetUserId");
            synchronized (store.blacks) {
                if (store.blacks.containsKey(me)) {
                    store.blacks.get(me).remove(target);
                }
            }
            return null;
        });
        // Whether userId (the caller when not given) has targetUserId on its blacklist.
        server.route("user/checkInBlackList", call ->
                store.isBlocked(call.longParam("userId", call.userId()), call.longParam("targetUserId", 0)));
        // The caller's blacklist, newest first, 20 a page (pageIndex from 1), in BlackListBean's names.
        server.route("user/getBlackList", call -> {
            long me = call.userId();
            List<Long> ids;
            synchronized (store.blacks) {
                ids = new ArrayList<>(store.blacks.containsKey(me) ? store.blacks.get(me) : new LinkedHashSet<Long>());
            }
            Collections.reverse(ids);
            List<JsonObject> items = new ArrayList<>();
            for (long id : ids) {
                JsonObject user = store.user(id);
                if (user != null) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"userId", "nickName", "avatarUrl", "signName", "sex", "userLevel", "anchorLevel", "isAnchor"}) {
                        item.add(field, user.get(field));
                    }
                    item.add("birthDay", user.get("birthday"));
                    items.add(item);
                }
            }
            return page(items, call.intParam("pageIndex", 1));
        });
        // Another user's profile as the caller sees it: no phone, balances or photos; attention
        // 1 when the caller follows it; its room's live state and play urls.
        server.route("user/getTargetUserInfo", call -> {
            long me = call.userId();
            JsonObject user = store.user(api.known(call.longParam("targetUserId", 0)));
            JsonObject info;
            synchronized (user) {
                info = user.deepCopy();
            }
            for (String field : new String[]{"mobile", "uniZuanshi", "uniShouyi", "photos", "attentionAutoResp"}) {
                info.remove(field);
            }
            info.addProperty("attention", store.isFollowing(me, user.get("userId").getAsLong()) ? 1 : 0);
            JsonObject room = store.rooms.get(user.get("userId").getAsLong());
            info.addProperty("isPlaying", room != null && room.get("isPlaying").getAsInt() == 1);
            if (room != null) {
                for (String field : new String[]{"streamId", "urlPlayAcc", "coverUrl"}) {
                    info.add(field, room.get(field));
                }
            }
            return info;
        });
        // Another user's photos that passed review (the owner sees its own through user/getUserPhotoList).
        server.route("user/getTargetUserPhotoList", call -> {
            call.userId();
            JsonObject user = store.user(api.known(call.longParam("targetUserId", 0)));
            JsonArray passed = new JsonArray();
            synchronized (user) {
                if (user.has("photos")) {
                    for (JsonElement photo : user.getAsJsonArray("photos")) {
                        if (photo.getAsJsonObject().get("auditStatus").getAsInt() == 1) {
                            passed.add(photo.deepCopy());
                        }
                    }
                }
            }
            return passed;
        });
        // The caller adds a photo (a url, e.g. one supplement/image/oss/upload gave) at the end of
        // its wall; it is in review until passed. The reply is the new photo.
        server.route("user/userPhotoAdd", call -> {
            JsonObject user = api.self(call);
            String url = call.param("photoUrl", "").trim();
            if (url.isEmpty()) {
                throw new ApiException(CODE_REFUSED, "请选择图片");
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("id", api.photoIds.incrementAndGet());
            photo.addProperty("photoUrl", url);
            photo.addProperty("auditStatus", 0);
            synchronized (user) {
                if (!user.has("photos")) {
                    user.add("photos", new JsonArray());
                }
                user.getAsJsonArray("photos").add(photo);
            }
            return photo;
        });
        // The caller deletes its photos of ids ("1,2"); a wall that has a passed photo keeps one.
        server.route("user/userPhotoDelete", call -> {
            JsonObject user = api.self(call);
            Set<Integer> ids = ids(call.param("ids", ""));
            synchronized (user) {
                JsonArray photos = user.has("photos") ? user.getAsJsonArray("photos") : new JsonArray();
                JsonArray kept = new JsonArray();
                boolean hadPassed = false;
                boolean keepsPassed = false;
                for (JsonElement e : photos) {
                    boolean passed = e.getAsJsonObject().get("auditStatus").getAsInt() == 1;
                    hadPassed |= passed;
                    if (!ids.contains(e.getAsJsonObject().get("id").getAsInt())) {
                        kept.add(e);
                        keepsPassed |= passed;
                    }
                }
                if (hadPassed && !keepsPassed) {
                    throw new ApiException(CODE_REFUSED, "无法继续删除，至少保留一张通过的照片");
                }
                user.add("photos", kept);
                head(user);
            }
            return null;
        });
        // The caller's photos in the order of ids ("3,1,2"); ones not named keep their order after them.
        server.route("user/userPhotoSequenceUpdate", call -> {
            JsonObject user = api.self(call);
            Set<Integer> ids = ids(call.param("ids", ""));
            synchronized (user) {
                JsonArray photos = user.has("photos") ? user.getAsJsonArray("photos") : new JsonArray();
                JsonArray ordered = new JsonArray();
                for (int id : ids) {
                    for (JsonElement e : photos) {
                        if (e.getAsJsonObject().get("id").getAsInt() == id) {
                            ordered.add(e);
                        }
                    }
                }
                for (JsonElement e : photos) {
                    if (!ordered.contains(e)) {
                        ordered.add(e);
                    }
                }
                user.add("photos", ordered);
                head(user);
            }
            return null;
        });
        // The caller reports dstUid for a reason (type from 1); the server keeps the report.
        server.route("liveroom/userReport", call -> {
            long me = call.userId();
            long target = api.target(call, "dstUid");
            if (call.intParam("type", 0) < 1) {
                throw new ApiException(CODE_REFUSED, "请选择举报原因");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", me);
            report.addProperty("dstUid", target);
            report.addProperty("type", call.intParam("type", 0));
            report.addProperty("time", System.currentTimeMillis());
            store.reports.add(report);
            return true;
        });
    }

    /** A known user other than the caller, named by the parameter. */
    private long target(Call call, String param) throws ApiException {
        long target = known(call.longParam(param, 0));
        if (target == call.userId()) {
            throw new ApiException(CODE_REFUSED, "不能对自己操作");
        }
        return target;
    }

    private long known(long userId) throws ApiException {
        if (server.store().user(userId) == null) {
            throw new ApiException(CODE_REFUSED, "用户不存在");
        }
        return userId;
    }

    /** The caller, who may change only its own photos (userId, when sent, must be the caller). */
    private JsonObject self(Call call) throws ApiException {
        if (call.longParam("userId", call.userId()) != call.userId()) {
            throw new ApiException(CODE_REFUSED, "只能修改自己的照片");
        }
        return call.user();
    }

    /** A user as a list row (RoomItem's names): its profile, its room's state and cover, and whether the viewer follows it. */
    private JsonObject roomItem(long viewer, JsonObject user) {
        JsonObject item = new JsonObject();
        synchronized (user) {
            for (String field : new String[]{"userId", "nickName", "avatarUrl", "signName", "sex", "city", "birthday", "userLevel", "anchorLevel", "isAnchor"}) {
                if (user.has(field)) {
                    item.add(field, user.get(field));
                }
            }
        }
        long userId = user.get("userId").getAsLong();
        item.addProperty("isAttention", server.store().isFollowing(viewer, userId) ? 1 : 0);
        JsonObject room = server.store().rooms.get(userId);
        item.addProperty("isPlaying", room == null ? 0 : room.get("isPlaying").getAsInt());
        item.addProperty("status", room == null ? 0 : room.get("status").getAsInt());
        item.addProperty("livingImg", LiveListApi.livingImg(server, room, user));
        if (room != null) {
            for (String field : new String[]{"anchorId", "liveTitle", "coverUrl", "streamId", "urlPlayRtmp", "urlPlayFlv", "urlPlayHls", "urlPlayAcc", "viewerCount", "audienceNum"}) {
                if (room.has(field)) {
                    item.add(field, room.get(field));
                }
            }
        }
        return item;
    }

    /** Tells the anchor's live room that the user followed its anchor (IM 111, as IMLiveKit parses it). */
    private void tellRoom(long anchorId, long userId, JsonObject anchor) {
        JsonObject room = server.store().rooms.get(anchorId);
        JsonObject user = server.store().user(userId);
        if (room == null || room.get("isPlaying").getAsInt() != 1 || user == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.add("nickname", user.get("nickName"));
        data.add("avatar", user.get("avatarUrl"));
        data.add("userLevel", user.get("userLevel"));
        data.add("anchorLevel", anchor.get("anchorLevel"));
        data.add("userIdAnchorLevel", user.get("anchorLevel"));
        data.addProperty("isAnchor", user.get("isAnchor").getAsInt() == 1);
        data.addProperty("dstUId", anchorId);
        data.add("dstNickname", anchor.get("nickName"));
        data.addProperty("follow", 1);
        JsonObject message = new JsonObject();
        message.addProperty("retCode", 111);
        message.addProperty("groupId", anchorId);
        message.add("data", data);
        try {
            server.im().postToGroup(String.valueOf(anchorId), message);
        } catch (IllegalArgumentException noGroup) {
            // the room's IM group is gone: no one to tell
        }
    }

    /** The head of the wall, once passed, is the avatar. */
    private static void head(JsonObject user) {
        JsonArray photos = user.getAsJsonArray("photos");
        if (photos.size() > 0 && photos.get(0).getAsJsonObject().get("auditStatus").getAsInt() == 1) {
            user.add("avatarUrl", photos.get(0).getAsJsonObject().get("photoUrl"));
        }
    }

    private static Set<Integer> ids(String ids) throws ApiException {
        Set<Integer> out = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    out.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiException(CODE_REFUSED, "照片不存在");
                }
            }
        }
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> items, int pageIndex) {
        int from = Math.max(0, pageIndex - 1) * PAGE_SIZE;
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + PAGE_SIZE, items.size())));
    }
}
