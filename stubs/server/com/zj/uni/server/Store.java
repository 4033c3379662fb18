package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's data, in memory, seeded from seed.json (next to this class): users and
 * anchors (one map, by userId, in the app's UserInfo field names), rooms (by the anchor's userId,
 * in RoomItem's names), gifts (by giftId, in GiftBean's names), passwords, and the access tokens
 * it issued. Job handlers read and change these maps; the objects are what replies send.
 */
public class Store {

    public final Map<Long, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>());
    public final Map<Long, JsonObject> rooms = Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>());
    public final Map<Integer, JsonObject> gifts = Collections.synchronizedMap(new LinkedHashMap<Integer, JsonObject>());
    public final Map<Long, String> passwords = Collections.synchronizedMap(new HashMap<Long, String>());
    private final Map<String, Long> tokens = Collections.synchronizedMap(new HashMap<String, Long>());
    /** The SMS codes sent and not yet used up, by {@link #smsKey} (a test reads the one it needs). */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
    /** Who follows whom: a user's id to the ids it follows, oldest first (seed.json "follows"). */
    public final Map<Long, Set<Long>> follows = Collections.synchronizedMap(new HashMap<Long, Set<Long>>());
    /** The whole seed, for the data of job handlers that keep no map here (e.g. "banners"). */
    public final JsonObject seed;

    Store() {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path next to " + Store.class.getName());
        }
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : new String[]{"users", "anchors"}) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                users.put(e.getAsJsonObject().get("userId").getAsLong(), e.getAsJsonObject());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            rooms.put(e.getAsJsonObject().get("userId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            gifts.put(e.getAsJsonObject().get("giftId").getAsInt(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("passwords").entrySet()) {
            passwords.put(Long.parseLong(e.getKey()), e.getValue().getAsString());
        }
        if (seed.has("follows")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("follows").entrySet()) {
                Set<Long> ids = new LinkedHashSet<>();
                for (JsonElement id : e.getValue().getAsJsonArray()) {
                    ids.add(id.getAsLong());
                }
                follows.put(Long.parseLong(e.getKey()), ids);
            }
        }
    }

    public JsonObject user(long userId) {
        return users.get(userId);
    }

    /** The key of the SMS code last sent to the number for the purpose (getVerificationCode's type). */
    public static String smsKey(String mobile, int type) {
        return mobile + "/" + type;
    }

    /** The SMS code last sent to the number for the purpose and not used yet, or null. */
    public String smsCode(String mobile, int type) {
        return smsCodes.get(smsKey(mobile, type));
    }

    /**
     * The user follows the target (a known user, not itself, not followed yet): both counts
     * (attentionCount, fansCount) go up.
     *
     * @return whether it is a new follow
     */
    public boolean follow(long userId, long targetId) {
        JsonObject user = users.get(userId);
        JsonObject target = users.get(targetId);
        if (user == null || target == null || userId == targetId) {
            return false;
        }
        synchronized (follows) {
            if (!follows.computeIfAbsent(userId, id -> new LinkedHashSet<>()).add(targetId)) {
                return false;
            }
        }
        synchronized (user) {
            user.addProperty("attentionCount", (user.has("attentionCount") ? user.get("attentionCount").getAsLong() : 0) + 1);
        }
        synchronized (target) {
            target.addProperty("fansCount", (target.has("fansCount") ? target.get("fansCount").getAsLong() : 0) + 1);
        }
        return true;
    }

    /**
     * A new access token for the user (the app sends it back in the accessToken header).
     */
    public String issueToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /**
     * @return the user the token was issued to, or null
     */
    public Long userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }
}
