/*
 * Holds all of the server's data in synchronized maps and lists, filled once by the constructor
 * from seed.json. Users and anchors share one map, and their attentionCount and fansCount are set
 * to zero before the seeded follows are replayed through follow, so the counters match the pairs.
 * Seeded gift and PK records have daysAgo turned into a time; with daysAgo 2 the time is now minus
 * 172800000 ms. Reads and writes made of several steps lock the whole collection (follows, blacks,
 * watchHistory, tokens) or the user object. Backpack counts are stored as decimal strings in
 * giftNum. takeFromBackpack drops an entry once it reaches zero, and addScraps never lets the
 * scraps fall below zero. Tokens are random UUIDs with the dashes removed, each mapped to a
 * userId.
 */
package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's data, in memory, seeded from seed.json (next to this class): users and
 * anchors (one map, by userId, in the app's UserInfo field names), rooms (by the anchor's userId,
 * in RoomItem's names), gifts (by giftId, in GiftBean's names), passwords, and the access tokens
 * it issued. Job handlers read and change these maps; the objects are what replies send.
 * <p>
 * Social records (ProfileApi's rules): who follows whom (seed.json "follows": [follower, followed]
 * pairs; the users' attentionCount and fansCount are kept to them), blacklists ("blacks":
 * [user, blocked] pairs) and reports. Handlers of any area ask {@link #isFollowing} and
 * {@link #isBlocked}, and change follows only through {@link #follow} / {@link #unfollow}.
 * <p>
 * What the ranking boards count (RankApi): gifts sent ({@link #recordGift}) and PK results
 * ({@link #recordPk}); seeded ones ("giftRecords", "pkRecords") give "daysAgo" instead of a time.
 * <p>
 * Live rooms' state (RoomApi's rules, {@link RoomApi#enter} / {@link RoomApi#leave}): who is in
 * each room now, who came in since it opened, the co-hosts pushing in it, and the PK each anchor
 * is in.
 * <p>
 * What a user holds besides its balances, changed by any area only through these helpers: the
 * backpack (user "backpack": gifts as {@link #gifts} has them, giftNum the count held, a text;
 * {@link #addToBackpack} / {@link #takeFromBackpack}) and the gift scraps (user "debrisNum";
 * {@link #addScraps}).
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
    /** follower -> the users it follows, in the order followed. */
    public final Map<Long, Set<Long>> follows = Collections.synchronizedMap(new HashMap<Long, Set<Long>>());
    /** user -> the users it blocked, in the order blocked. */
    public final Map<Long, Set<Long>> blacks = Collections.synchronizedMap(new HashMap<Long, Set<Long>>());
    /** The feedback users sent (settings): {userId, content, imageUrls, time}, oldest first. */
    public final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** The reports made: {userId, dstUid, type, time}, oldest first. */
    public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Map<String, Long> tokens = Collections.synchronizedMap(new HashMap<String, Long>());
    /** Device ids (the imei header) the server has banned: their calls are refused. */
    public final Set<String> bannedDevices = Collections.synchronizedSet(new HashSet<String>());
    /** The object storage (log uploads): "bucket/objectKey" to its bytes. */
    public final Map<String, byte[]> objects = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** The SMS codes sent and not yet used up, by {@link #smsKey} (a test reads the one it needs). */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
    /** Gifts sent, oldest first: {userId (sender), anchorId (receiver), giftId, count, diamonds, time}. */
    public final List<JsonObject> giftRecords = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** PK results, one per side, oldest first: {anchorId, targetAnchorId, score, result (1 won, 0 drew, -1 lost), time}. */
    public final List<JsonObject> pkRecords = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Watch history: a user -> the anchors whose rooms it went into, newest first ({@link #watched}; seed.json "watchHistory"). */
    public final Map<Long, LinkedList<Long>> watchHistory = Collections.synchronizedMap(new HashMap<Long, LinkedList<Long>>());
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
        for (JsonObject user : users.values()) {
            user.addProperty("attentionCount", 0);
            user.addProperty("fansCount", 0);
        }
        if (seed.has("follows")) {
            for (JsonElement e : seed.getAsJsonArray("follows")) {
                follow(e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsLong());
            }
        }
        if (seed.has("watchHistory")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("watchHistory").entrySet()) {
                for (JsonElement anchorId : e.getValue().getAsJsonArray()) {
                    watchHistory.computeIfAbsent(Long.parseLong(e.getKey()), k -> new LinkedList<Long>()).add(anchorId.getAsLong());
                }
            }
        }
        if (seed.has("blacks")) {
            for (JsonElement e : seed.getAsJsonArray("blacks")) {
                blacks.computeIfAbsent(e.getAsJsonArray().get(0).getAsLong(), k -> new LinkedHashSet<Long>())
                        .add(e.getAsJsonArray().get(1).getAsLong());
            }
        }
        for (String key : new String[]{"giftRecords", "pkRecords"}) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                record.addProperty("time", System.currentTimeMillis() - record.remove("daysAgo").getAsLong() * 86400000L);
                (key.equals("giftRecords") ? giftRecords : pkRecords).add(record);
            }
        }
    }

    /** The paramValue of the seed's system config of that type and code, or null. */
    public String systemConfig(int type, String code) {
        for (JsonElement e : seed.getAsJsonArray("systemConfig")) {
            JsonObject config = e.getAsJsonObject();
            if (config.get("type").getAsInt() == type && config.get("code").getAsString().equals(code)) {
                return config.get("paramValue").getAsString();
            }
        }
        return null;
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

    /** Every token issued to the user stops being accepted. */
    public void revokeTokens(long userId) {
        synchronized (tokens) {
            tokens.values().removeIf(id -> id == userId);
        }
    }

    public boolean isFollowing(long follower, long followed) {
        synchronized (follows) {
            return follows.containsKey(follower) && follows.get(follower).contains(followed);
        }
    }

    /** The users that follow the user, in the order they followed. */
    public List<Long> fansOf(long userId) {
        List<Long> fans = new ArrayList<>();
        synchronized (follows) {
            for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
                if (e.getValue().contains(userId)) {
                    fans.add(e.getKey());
                }
            }
        }
        return fans;
    }

    /**
     * The follower follows the user (both known); their attentionCount / fansCount go up.
     *
     * @return false when it already did
     */
    public boolean follow(long follower, long followed) {
        synchronized (follows) {
            if (!follows.computeIfAbsent(follower, k -> new LinkedHashSet<Long>()).add(followed)) {
                return false;
            }
            count(follower, "attentionCount", 1);
            count(followed, "fansCount", 1);
            return true;
        }
    }

    /** @return false when the follower did not follow the user */
    public boolean unfollow(long follower, long followed) {
        synchronized (follows) {
            if (!follows.containsKey(follower) || !follows.get(follower).remove(followed)) {
                return false;
            }
            count(follower, "attentionCount", -1);
            count(followed, "fansCount", -1);
            return true;
        }
    }

    private void count(long userId, String field, int by) {
        JsonObject user = users.get(userId);
        if (user != null) {
            synchronized (user) {
                user.addProperty(field, user.get(field).getAsLong() + by);
            }
        }
    }

    /** The user went into the anchor's room (RoomApi): the room heads its watch history. */
    public void watched(long userId, long anchorId) {
        synchronized (watchHistory) {
            LinkedList<Long> rooms = watchHistory.computeIfAbsent(userId, k -> new LinkedList<Long>());
            rooms.remove(anchorId);
            rooms.addFirst(anchorId);
        }
    }

    /** Whether the user has the other on its blacklist. */
    public boolean isBlocked(long userId, long blocked) {
        synchronized (blacks) {
            return blacks.containsKey(userId) && blacks.get(userId).contains(blocked);
        }
    }

    /** How many of the gift the user's backpack holds. */
    public long inBackpack(JsonObject user, int giftId) {
        synchronized (user) {
            for (JsonElement e : user.has("backpack") ? user.getAsJsonArray("backpack") : new JsonArray()) {
                if (e.getAsJsonObject().get("giftId").getAsInt() == giftId) {
                    return Long.parseLong(e.getAsJsonObject().get("giftNum").getAsString());
                }
            }
        }
        return 0;
    }

    /** Puts num of the gift into the user's backpack. */
    public void addToBackpack(JsonObject user, int giftId, long num) {
        synchronized (user) {
            if (!user.has("backpack")) {
                user.add("backpack", new JsonArray());
            }
            for (JsonElement e : user.getAsJsonArray("backpack")) {
                JsonObject held = e.getAsJsonObject();
                if (held.get("giftId").getAsInt() == giftId) {
                    held.addProperty("giftNum", String.valueOf(Long.parseLong(held.get("giftNum").getAsString()) + num));
                    return;
                }
            }
            JsonObject held = gifts.get(giftId).deepCopy();
            held.addProperty("giftNum", String.valueOf(num));
            user.getAsJsonArray("backpack").add(held);
        }
    }

    /**
     * Takes num of the gift out of the user's backpack (a gift none is left of leaves it).
     *
     * @return false, and nothing taken, when it holds fewer
     */
    public boolean takeFromBackpack(JsonObject user, int giftId, long num) {
        synchronized (user) {
            long held = inBackpack(user, giftId);
            if (num <= 0 || held < num) {
                return false;
            }
            JsonArray backpack = user.getAsJsonArray("backpack");
            for (int i = 0; i < backpack.size(); i++) {
                if (backpack.get(i).getAsJsonObject().get("giftId").getAsInt() == giftId) {
                    if (held == num) {
                        backpack.remove(i);
                    } else {
                        backpack.get(i).getAsJsonObject().addProperty("giftNum", String.valueOf(held - num));
                    }
                    break;
                }
            }
            return true;
        }
    }

    /** The user's gift scraps. */
    public long scraps(JsonObject user) {
        synchronized (user) {
            return user.has("debrisNum") ? user.get("debrisNum").getAsLong() : 0;
        }
    }

    /**
     * Adds by (below 0: takes) to the user's scraps.
     *
     * @return false, and nothing changed, when it has fewer than it would take
     */
    public boolean addScraps(JsonObject user, long by) {
        synchronized (user) {
            if (scraps(user) + by < 0) {
                return false;
            }
            user.addProperty("debrisNum", scraps(user) + by);
            return true;
        }
    }
}
