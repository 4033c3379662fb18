package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's data, in memory, seeded from seed.json (next to this class): users and
 * anchors (one map, by userId, in the app's UserInfo field names), rooms (by the anchor's userId,
 * in RoomItem's names), gifts (by giftId, in GiftBean's names), passwords, the access tokens
 * it issued, and what happened that boards count: gifts sent ({@link #recordGift}), PK results
 * ({@link #recordPk}) and follows ({@link #follow}). Job handlers read and change these; the
 * objects are what replies send. Seeded records give "daysAgo" instead of a time.
 */
public class Store {

    public final Map<Long, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>());
    public final Map<Long, JsonObject> rooms = Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>());
    public final Map<Integer, JsonObject> gifts = Collections.synchronizedMap(new LinkedHashMap<Integer, JsonObject>());
    public final Map<Long, String> passwords = Collections.synchronizedMap(new HashMap<Long, String>());
    private final Map<String, Long> tokens = Collections.synchronizedMap(new HashMap<String, Long>());
    /** Gifts sent, oldest first: {userId (sender), anchorId (receiver), giftId, count, diamonds, time}. */
    public final List<JsonObject> giftRecords = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** PK results, one per side, oldest first: {anchorId, targetAnchorId, score, result (1 won, 0 drew, -1 lost), time}. */
    public final List<JsonObject> pkRecords = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Who follows whom: a user's id to the ids it follows. */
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
        for (String key : new String[]{"giftRecords", "pkRecords"}) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                record.addProperty("time", System.currentTimeMillis() - record.remove("daysAgo").getAsLong() * 86400000L);
                (key.equals("giftRecords") ? giftRecords : pkRecords).add(record);
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("follows").entrySet()) {
            for (JsonElement target : e.getValue().getAsJsonArray()) {
                follow(Long.parseLong(e.getKey()), target.getAsLong());
            }
        }
    }

    public JsonObject user(long userId) {
        return users.get(userId);
    }

    /**
     * Records a gift the user sent to the anchor, now: count of giftId, worth diamonds in all.
     */
    public JsonObject recordGift(long userId, long anchorId, int giftId, int count, long diamonds) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("anchorId", anchorId);
        record.addProperty("giftId", giftId);
        record.addProperty("count", count);
        record.addProperty("diamonds", diamonds);
        record.addProperty("time", System.currentTimeMillis());
        giftRecords.add(record);
        return record;
    }

    /**
     * Records the end of a PK, now, for both sides: each anchor's score and who won (a draw when
     * the scores are equal).
     */
    public void recordPk(long anchorId, long score, long targetAnchorId, long targetScore) {
        long now = System.currentTimeMillis();
        for (long[] side : new long[][]{{anchorId, score, targetAnchorId, targetScore}, {targetAnchorId, targetScore, anchorId, score}}) {
            JsonObject record = new JsonObject();
            record.addProperty("anchorId", side[0]);
            record.addProperty("targetAnchorId", side[2]);
            record.addProperty("score", side[1]);
            record.addProperty("result", Long.compare(side[1], side[3]));
            record.addProperty("time", now);
            pkRecords.add(record);
        }
    }

    /**
     * The user follows the target from now on.
     *
     * @return false when it already did
     */
    public boolean follow(long userId, long targetUserId) {
        synchronized (follows) {
            Set<Long> targets = follows.get(userId);
            if (targets == null) {
                targets = new LinkedHashSet<>();
                follows.put(userId, targets);
            }
            return targets.add(targetUserId);
        }
    }

    public boolean follows(long userId, long targetUserId) {
        synchronized (follows) {
            Set<Long> targets = follows.get(userId);
            return targets != null && targets.contains(targetUserId);
        }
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
