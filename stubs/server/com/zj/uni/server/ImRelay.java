package com.zj.uni.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Tencent's IM cloud, part of {@link StubServer}: the relay the IM stand-in
 * (stubs/android com.tencent.imsdk) talks to over HTTP, paths under _im/ (login, logout, join,
 * quit, delete, groups, send, poll, history). Users log in with the user sig the server issued
 * (supplement/tx/getIMUserSig); a second login of a user ends the first session (force offline).
 * Group messages go to the group's other members that are online; C2C messages to the receiver,
 * kept until it logs in unless sent as online-only. Members get tips when someone joins or quits.
 * <p>
 * The server's own side, for job handlers and tests: {@link #postToGroup} / {@link #postToUser}
 * send a message (the JSON of an IM entity, in a text element: the app reads the room's history
 * and C2C messages as text) as the system user "110";
 * {@link #createGroup}, {@link #deleteGroup}, {@link #members}, {@link #isOnline},
 * {@link #forceOffline}, {@link #expireSig}; {@link #sent} lists what clients sent.
 * The global group (110110) and the groups of the seeded rooms that are live exist from the start.
 */
public class ImRelay {

    public static final String SYSTEM_USER = "110";
    public static final String GLOBAL_GROUP = "110110";

    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_USER_SIG = 70001;
    public static final int ERR_NO_GROUP = 10010;
    public static final int ERR_ALREADY_MEMBER = 10013;
    public static final int ERR_NOT_MEMBER = 10007;

    static final long POLL_WAIT_MS = 1000;

    private static final class Group {
        final String owner;
        final Set<String> members = new LinkedHashSet<>();
        final List<JsonObject> history = new ArrayList<>();

        Group(String owner) {
            this.owner = owner;
        }
    }

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final String userId;
        final LinkedBlockingQueue<JsonObject> events = new LinkedBlockingQueue<>();
        boolean ended;

        Session(String userId) {
            this.userId = userId;
        }
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** userId -> its current session */
    private final Map<String, Session> online = new HashMap<>();
    /** session id -> session, ended ones until their last event is fetched */
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> sigs = new HashMap<>();
    private final Map<String, List<JsonObject>> waiting = new HashMap<>();
    private final Map<String, List<JsonObject>> c2cHistory = new HashMap<>();
    private final List<JsonObject> sent = new ArrayList<>();
    private long seq;

    ImRelay() {
        createGroup(GLOBAL_GROUP, SYSTEM_USER);
    }

    // ---- the server's side ----

    /**
     * A new user sig for the user (the one before it is no longer accepted for login).
     */
    public synchronized String issueUserSig(String userId) {
        String sig = "sig-" + UUID.randomUUID().toString().replace("-", "");
        sigs.put(userId, sig);
        return sig;
    }

    /**
     * Creates the group if it is not there.
     */
    public synchronized void createGroup(String groupId, String owner) {
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new Group(owner));
        }
    }

    /**
     * Deletes the group; its online members get a group-deleted system message.
     *
     * @return false when there was no such group
     */
    public synchronized boolean deleteGroup(String groupId) {
        Group group = groups.remove(groupId);
        if (group == null) {
            return false;
        }
        JsonObject elem = new JsonObject();
        elem.addProperty("type", "GroupSystem");
        elem.addProperty("subtype", "DELETE_GROUP");
        elem.addProperty("groupId", groupId);
        JsonArray elems = new JsonArray();
        elems.add(elem);
        JsonObject msg = message(SYSTEM_USER, "Group", groupId, elems);
        for (String member : group.members) {
            deliver(member, msg, false);
        }
        return true;
    }

    public synchronized Set<String> members(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(group.members);
    }

    public synchronized boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /**
     * Sends the group's online members a message (text element) from the system user.
     *
     * @param message the message's JSON, or an object to turn into JSON (e.g. an IM entity)
     * @return its seq
     */
    public synchronized long postToGroup(String groupId, Object message) {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new IllegalArgumentException("no IM group " + groupId);
        }
        JsonObject msg = message(SYSTEM_USER, "Group", groupId, custom(message));
        group.history.add(msg);
        for (String member : group.members) {
            deliver(member, msg, false);
        }
        return msg.get("seq").getAsLong();
    }

    /**
     * Sends the user a C2C message (text element) from the system user; kept until it logs in.
     *
     * @param message the message's JSON, or an object to turn into JSON (e.g. an IM entity)
     * @return its seq
     */
    public synchronized long postToUser(String userId, Object message) {
        JsonObject msg = message(SYSTEM_USER, "C2C", userId, custom(message));
        c2c(SYSTEM_USER, userId).add(msg);
        deliver(userId, msg, true);
        return msg.get("seq").getAsLong();
    }

    /**
     * Sends the user a C2C message (text element) in another user's name, as the server does for
     * it (e.g. its auto-reply to a new follower); kept until it logs in.
     *
     * @return its seq
     */
    public synchronized long postToUser(String from, String userId, Object message) {
        JsonObject msg = message(from, "C2C", userId, custom(message));
        c2c(from, userId).add(msg);
        deliver(userId, msg, true);
        return msg.get("seq").getAsLong();
    }

    /**
     * The user's session ends as if it had logged in elsewhere (its client is told).
     */
    public synchronized void forceOffline(String userId) {
        end(userId, "forceOffline");
    }

    /**
     * The user's user sig is no longer accepted; its session ends and its client is told.
     */
    public synchronized void expireSig(String userId) {
        sigs.remove(userId);
        end(userId, "sigExpired");
    }

    /**
     * The messages clients sent, oldest first: {seq, time, sender, convType ("Group"/"C2C"),
     * peer (group or receiver), elems}.
     */
    public synchronized List<JsonObject> sent() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject m : sent) {
            copy.add(m.deepCopy());
        }
        return copy;
    }

    /**
     * The text, or the custom data as UTF-8, of a message's first element.
     */
    public static String content(JsonObject message) {
        JsonObject elem = message.getAsJsonArray("elems").get(0).getAsJsonObject();
        if (elem.has("text")) {
            return elem.get("text").getAsString();
        }
        return elem.has("data") ? new String(Base64.getDecoder().decode(elem.get("data").getAsString()), StandardCharsets.UTF_8) : "";
    }

    // ---- the relay the IM stand-in calls ----

    void install(StubServer server) {
        server.route("_im/login", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return login(call.param("userId", ""), call.param("userSig", ""));
            }
        });
        server.route("_im/logout", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                synchronized (ImRelay.this) {
                    Session s = current(call);
                    online.remove(s.userId);
                    sessions.remove(s.id);
                    s.ended = true;
                }
                return null;
            }
        });
        server.route("_im/join", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                synchronized (ImRelay.this) {
                    Session s = current(call);
                    Group group = group(call.param("groupId"));
                    if (!group.members.add(s.userId)) {
                        throw new ApiException(ERR_ALREADY_MEMBER, "already group member");
                    }
                    tips(call.param("groupId"), group, "Join", s.userId);
                }
                return null;
            }
        });
        server.route("_im/quit", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                synchronized (ImRelay.this) {
                    Session s = current(call);
                    Group group = group(call.param("groupId"));
                    if (!group.members.remove(s.userId)) {
                        throw new ApiException(ERR_NOT_MEMBER, "not a group member");
                    }
                    tips(call.param("groupId"), group, "Quit", s.userId);
                }
                return null;
            }
        });
        server.route("_im/delete", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                synchronized (ImRelay.this) {
                    Session s = current(call);
                    Group group = group(call.param("groupId"));
                    if (!group.owner.equals(s.userId)) {
                        throw new ApiException(ERR_NOT_MEMBER, "only the owner may delete the group");
                    }
                    deleteGroup(call.param("groupId"));
                }
                return null;
            }
        });
        server.route("_im/groups", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                synchronized (ImRelay.this) {
                    Session s = current(call);
                    JsonArray joined = new JsonArray();
                    for (Map.Entry<String, Group> e : groups.entrySet()) {
                        if (e.getValue().members.contains(s.userId)) {
                            joined.add(e.getKey());
                        }
                    }
                    return joined;
                }
            }
        });
        server.route("_im/send", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return send(call);
            }
        });
        server.route("_im/poll", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return poll(call);
            }
        });
        server.route("_im/history", new StubServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return history(call);
            }
        });
    }

    synchronized void close() {
        for (Session s : sessions.values()) {
            s.ended = true;
        }
        online.clear();
        sessions.clear();
    }

    private synchronized JsonObject login(String userId, String userSig) throws ApiException {
        if (userId.isEmpty() || userSig.isEmpty() || !userSig.equals(sigs.get(userId))) {
            throw new ApiException(ERR_USER_SIG, "user sig not accepted");
        }
        end(userId, "forceOffline");
        Session s = new Session(userId);
        online.put(userId, s);
        sessions.put(s.id, s);
        List<JsonObject> kept = waiting.remove(userId);
        if (kept != null) {
            for (JsonObject msg : kept) {
                s.events.add(event("msg", msg));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("session", s.id);
        return data;
    }

    private JsonObject send(Call call) throws ApiException {
        synchronized (this) {
            Session s = current(call);
            String convType = call.param("convType", "");
            String peer = call.param("peer", "");
            boolean onlineOnly = Boolean.parseBoolean(call.param("online", "false"));
            JsonArray elems = JsonParser.parseString(call.param("elems", "[]")).getAsJsonArray();
            JsonObject msg = message(s.userId, convType, peer, elems);
            if ("Group".equals(convType)) {
                Group group = group(peer);
                if (!group.members.contains(s.userId)) {
                    throw new ApiException(ERR_NOT_MEMBER, "not a group member");
                }
                group.history.add(msg);
                for (String member : group.members) {
                    if (!member.equals(s.userId)) {
                        deliver(member, msg, false);
                    }
                }
            } else if ("C2C".equals(convType)) {
                if (!onlineOnly) {
                    c2c(s.userId, peer).add(msg);
                }
                deliver(peer, msg, !onlineOnly);
            } else {
                throw new ApiException(6017, "bad conversation type " + convType);
            }
            sent.add(msg);
            JsonObject data = new JsonObject();
            data.addProperty("seq", msg.get("seq").getAsLong());
            data.addProperty("time", msg.get("time").getAsLong());
            return data;
        }
    }

    private JsonObject poll(Call call) throws ApiException, InterruptedException {
        Session s;
        synchronized (this) {
            s = sessions.get(call.param("session", ""));
            if (s == null || !s.userId.equals(call.param("userId"))) {
                throw new ApiException(ERR_NOT_LOGGED_IN, "not logged in");
            }
        }
        List<JsonObject> events = new ArrayList<>();
        JsonObject first = s.events.poll(POLL_WAIT_MS, TimeUnit.MILLISECONDS);
        if (first != null) {
            events.add(first);
            s.events.drainTo(events);
        }
        synchronized (this) {
            if (s.ended && s.events.isEmpty()) {
                sessions.remove(s.id);
            }
        }
        JsonArray array = new JsonArray();
        for (JsonObject e : events) {
            array.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("events", array);
        return data;
    }

    private synchronized JsonArray history(Call call) throws ApiException {
        Session s = current(call);
        String peer = call.param("peer", "");
        List<JsonObject> all = "Group".equals(call.param("convType")) ? group(peer).history : c2c(s.userId, peer);
        long before = call.longParam("beforeSeq", Long.MAX_VALUE);
        int count = call.intParam("count", 0);
        JsonArray result = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
            if (all.get(i).get("seq").getAsLong() < before) {
                result.add(all.get(i));
            }
        }
        return result;
    }

    private Session current(Call call) throws ApiException {
        Session s = online.get(call.param("userId", ""));
        if (s == null || !s.id.equals(call.param("session"))) {
            throw new ApiException(ERR_NOT_LOGGED_IN, "not logged in");
        }
        return s;
    }

    private Group group(String groupId) throws ApiException {
        Group group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new ApiException(ERR_NO_GROUP, "group " + groupId + " does not exist");
        }
        return group;
    }

    private void end(String userId, String kind) {
        Session s = online.remove(userId);
        if (s != null) {
            s.ended = true;
            s.events.add(event(kind, null));
        }
    }

    private void tips(String groupId, Group group, String type, String userId) {
        JsonObject tips = new JsonObject();
        tips.addProperty("kind", "tips");
        tips.addProperty("groupId", groupId);
        tips.addProperty("tipsType", type);
        tips.addProperty("user", userId);
        for (String member : group.members) {
            Session s = online.get(member);
            if (s != null && !member.equals(userId)) {
                s.events.add(tips);
            }
        }
    }

    /**
     * To the user's session; when it is offline, kept for its next login if keep.
     */
    private void deliver(String userId, JsonObject msg, boolean keep) {
        Session s = online.get(userId);
        if (s != null) {
            s.events.add(event("msg", msg));
        } else if (keep) {
            List<JsonObject> list = waiting.get(userId);
            if (list == null) {
                list = new ArrayList<>();
                waiting.put(userId, list);
            }
            list.add(msg);
        }
    }

    private List<JsonObject> c2c(String a, String b) {
        String key = a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
        List<JsonObject> list = c2cHistory.get(key);
        if (list == null) {
            list = new ArrayList<>();
            c2cHistory.put(key, list);
        }
        return list;
    }

    private JsonObject message(String sender, String convType, String peer, JsonArray elems) {
        JsonObject msg = new JsonObject();
        msg.addProperty("seq", ++seq);
        msg.addProperty("time", System.currentTimeMillis() / 1000);
        msg.addProperty("sender", sender);
        msg.addProperty("convType", convType);
        msg.addProperty("peer", peer);
        msg.add("elems", elems);
        return msg;
    }

    private static JsonArray custom(Object message) {
        String json = message instanceof String ? (String) message
                : message instanceof JsonElement ? message.toString() : new Gson().toJson(message);
        JsonObject elem = new JsonObject();
        elem.addProperty("type", "Text");
        elem.addProperty("text", json);
        JsonArray elems = new JsonArray();
        elems.add(elem);
        return elems;
    }

    private static JsonObject event(String kind, JsonObject msg) {
        JsonObject event = new JsonObject();
        event.addProperty("kind", kind);
        if (msg != null) {
            event.add("msg", msg);
        }
        return event;
    }
}
