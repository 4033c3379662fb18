package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's paths of messages, private chat, official threads, nearby people, SMS invite (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * The official threads: each user has a thread with online customer service (receiveId 0) and one
 * with family service (receiveId 1), kept in seed.json "serviceMessages" as records {id, userId
 * (whose thread), receiveId, fromId (the user, or the staff member who wrote), name, avactor,
 * message, createTime (ms, as text), status (1 not yet read by its receiver, 2 read), deleted}.
 * {@link #reply} is the staff's side. The user's unread staff messages are counted by
 * supplement/sys/msg/unread/v2 (SupplementApi) from the same records.
 * <p>
 * System notices (seed.json "notices": {userId, message, messageTime, url}) reach the user over IM
 * as private messages from the system user 110 (the IM1C2CChat form, retCode 200, type 1), sent when
 * the server starts and kept by the relay until the user logs in.
 * <p>
 * Private letters go over IM between the clients; the server only says whether one may be sent:
 * not when either side has blacklisted the other (ProfileApi's blacklists).
 */
public final class MessageApi {

    public static final long KEFU = 0;
    public static final long JIAZU = 1;

    static final int CODE_REFUSED = -100000;
    static final int CODE_BLOCKED_BY_TARGET = -300042;
    static final int CODE_TARGET_BLOCKED = -300043;

    private MessageApi() {
    }

    static void install(StubServer server) {
        JsonArray records = records(server);
        for (JsonElement e : records) {
            if (!e.getAsJsonObject().has("deleted")) {
                e.getAsJsonObject().addProperty("deleted", false);
            }
        }
        // The user's thread with a service, oldest first, without the records the user deleted.
        server.route("supplement/sys/msg/my/records", call -> {
            long userId = call.userId();
            long receiveId = call.longParam("receiveId", KEFU);
            List<JsonObject> thread = new ArrayList<>();
            synchronized (records) {
                for (JsonElement e : records) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.get("userId").getAsLong() == userId && record.get("receiveId").getAsLong() == receiveId
                            && !record.get("deleted").getAsBoolean()) {
                        thread.add(record.deepCopy());
                    }
                }
            }
            thread.sort(Comparator.comparingLong(r -> Long.parseLong(r.get("createTime").getAsString())));
            return thread;
        });
        // The user writes to a service (receiveId 0 or 1): a text of 1 to 400 characters.
        server.route("supplement/sys/send/msg", call -> {
            JsonObject user = call.user();
            long receiveId = call.longParam("receiveId", -1);
            String message = call.param("message", "").trim();
            if (receiveId != KEFU && receiveId != JIAZU) {
                throw new ApiException(CODE_REFUSED, "参数错误");
            }
            if (message.isEmpty() || message.length() > 400) {
                throw new ApiException(CODE_REFUSED, message.isEmpty() ? "内容不能为空" : "内容过长");
            }
            return add(records, user.get("userId").getAsLong(), receiveId, user.get("userId").getAsLong(),
                    user.get("nickName").getAsString(), user.get("avatarUrl").getAsString(), message);
        });
        // The user deletes a record of its own threads (it stays for the staff).
        server.route("supplement/sys/msg/user/record/delete", call -> {
            long userId = call.userId();
            long id = call.longParam("id", 0);
            synchronized (records) {
                for (JsonElement e : records) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.get("id").getAsLong() == id && record.get("userId").getAsLong() == userId
                            && !record.get("deleted").getAsBoolean()) {
                        record.addProperty("deleted", true);
                        return null;
                    }
                }
            }
            throw new ApiException(CODE_REFUSED, "消息不存在");
        });
        // The user has read what the staff wrote in its threads.
        server.route("supplement/sys/msg/set/read", call -> {
            long userId = call.userId();
            synchronized (records) {
                for (JsonElement e : records) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.get("userId").getAsLong() == userId && record.get("fromId").getAsLong() != userId) {
                        record.addProperty("status", 2);
                    }
                }
            }
            return null;
        });
        // Whether the caller may write to receiveId: not when either has blacklisted the other.
        server.route("privateLetter/checkPrivilege", call -> {
            privilege(server, call.userId(), call.longParam("receiveId", 0));
            return null;
        });
        // A private letter to receiveId (it travels over IM): refused as checkPrivilege refuses, and
        // when it is empty.
        server.route("privateLetter/send", call -> {
            privilege(server, call.userId(), call.longParam("receiveId", 0));
            if (call.param("message", "").trim().isEmpty()) {
                throw new ApiException(CODE_REFUSED, "内容不能为空");
            }
            return null;
        });
        // The settings of one type (seed.json "systemConfig"), e.g. type 1's family-service phone and wechat.
        server.route("supplement/system/querySystemConfigByType", call -> {
            int type = call.intParam("type", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : server.store().seed.getAsJsonArray("systemConfig")) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) {
                    list.add(e);
                }
            }
            return list;
        });
        for (JsonElement e : server.store().seed.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("userId", Long.parseLong(ImRelay.SYSTEM_USER));
            data.addProperty("nickname", "系统消息");
            data.addProperty("avatar", "");
            data.addProperty("type", 1);
            data.addProperty("message", notice.get("message").getAsString());
            data.addProperty("messageTime", notice.get("messageTime").getAsLong());
            data.addProperty("receiveId", notice.get("userId").getAsLong());
            data.addProperty("url", notice.has("url") ? notice.get("url").getAsString() : "");
            JsonObject chat = new JsonObject();
            chat.addProperty("retCode", 200);
            chat.add("data", data);
            server.im().postToUser(notice.get("userId").getAsString(), chat);
        }
    }

    /**
     * A staff member of the service answers in the user's thread (unread until the user opens it).
     *
     * @return the record
     */
    public static JsonObject reply(StubServer server, long userId, long receiveId, String name, String message) {
        return add(records(server), userId, receiveId, receiveId == KEFU ? -2 : -3, name, "", message);
    }

    /** The records of the user's thread with the service, the deleted ones too, oldest first. */
    public static List<JsonObject> thread(StubServer server, long userId, long receiveId) {
        List<JsonObject> thread = new ArrayList<>();
        JsonArray records = records(server);
        synchronized (records) {
            for (JsonElement e : records) {
                if (e.getAsJsonObject().get("userId").getAsLong() == userId && e.getAsJsonObject().get("receiveId").getAsLong() == receiveId) {
                    thread.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        return thread;
    }

    /** The staff messages of the user's thread with the service that the user has not read. */
    static int unread(StubServer server, long userId, long receiveId) {
        int count = 0;
        for (JsonObject record : thread(server, userId, receiveId)) {
            if (record.get("fromId").getAsLong() != userId && record.get("status").getAsInt() == 1
                    && !record.get("deleted").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    private static void privilege(StubServer server, long userId, long receiveId) throws ApiException {
        if (server.store().user(receiveId) == null) {
            throw new ApiException(CODE_REFUSED, "用户不存在");
        }
        if (server.store().isBlocked(receiveId, userId)) {
            throw new ApiException(CODE_BLOCKED_BY_TARGET, "你已被Ta加入黑名单");
        }
        if (server.store().isBlocked(userId, receiveId)) {
            throw new ApiException(CODE_TARGET_BLOCKED, "Ta已被你加入黑名单");
        }
    }

    private static JsonArray records(StubServer server) {
        return server.store().seed.getAsJsonArray("serviceMessages");
    }

    private static JsonObject add(JsonArray records, long userId, long receiveId, long fromId, String name, String avatar, String message) {
        synchronized (records) {
            long id = 0;
            for (JsonElement e : records) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", id + 1);
            record.addProperty("userId", userId);
            record.addProperty("receiveId", receiveId);
            record.addProperty("fromId", fromId);
            record.addProperty("name", name);
            record.addProperty("avactor", avatar);
            record.addProperty("message", message);
            record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            record.addProperty("status", 1);
            record.addProperty("deleted", false);
            records.add(record);
            return record.deepCopy();
        }
    }
}
