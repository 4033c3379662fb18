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
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's data, in memory, seeded from seed.json (next to this class): users and
 * anchors (one map, by userId, in the app's UserInfo field names), rooms (by the anchor's userId,
 * in RoomItem's names), gifts (by giftId, in GiftBean's names), passwords, and the access tokens
 * it issued. Job handlers read and change these maps; the objects are what replies send.
 * <p>
 * Live rooms' state (RoomApi's rules, {@link RoomApi#enter} / {@link RoomApi#leave}): who is in
 * each room now, who came in since it opened, the co-hosts pushing in it, and the PK each anchor
 * is in.
 */
public class Store {

    public final Map<Long, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>());
    public final Map<Long, JsonObject> rooms = Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>());
    public final Map<Integer, JsonObject> gifts = Collections.synchronizedMap(new LinkedHashMap<Integer, JsonObject>());
    public final Map<Long, String> passwords = Collections.synchronizedMap(new HashMap<Long, String>());
    /** The anchor's userId -> the viewers in the room now, in the order they came in. */
    public final Map<Long, Set<Long>> audiences = Collections.synchronizedMap(new HashMap<Long, Set<Long>>());
    /** The anchor's userId -> the viewers that came in since the room opened (closeLiveRoom's audienceSize). */
    public final Map<Long, Set<Long>> visitors = Collections.synchronizedMap(new HashMap<Long, Set<Long>>());
    /** The anchor's userId -> the co-hosts pushing in the room: userId -> {userId, urlPlayAcc, steamId, avatar, nickname}. */
    public final Map<Long, Map<Long, JsonObject>> pushers = Collections.synchronizedMap(new HashMap<Long, Map<Long, JsonObject>>());
    /** Each anchor in a PK -> the PK (one object for both sides, in PKStageInfoBean's names). */
    public final Map<Long, JsonObject> pks = Collections.synchronizedMap(new HashMap<Long, JsonObject>());
    private final Map<String, Long> tokens = Collections.synchronizedMap(new HashMap<String, Long>());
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
    }

    public JsonObject user(long userId) {
        return users.get(userId);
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
