/*
 * Registers JSON routes on the StubServer for the home live lists, search, hot searches, followed
 * rooms on air, rank headlines, nearby people and watch history, each built when called from the
 * Store's rooms, users, follows, gift records and seed data. Handlers send copies made with
 * deepCopy in item() or person(), then add fields that depend on the caller, such as isAttention,
 * livingImg and distance, so the stored rooms and users stay as they were. rooms(), search() and
 * the watch-history route hold the store collection's lock only while copying out of it, and
 * sorting and paging with page() then run on that copy.
 */
package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's paths of the home live lists, search and watch history (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * The lists are made of the rooms the store holds (a room is on air while its isPlaying is 1), one
 * entry a room in RoomItem's names: the room, its anchor's profile (avatar, signName, city, sex,
 * levels), livingImg (the room's cover, else the anchor's avatar; a user without avatar has the
 * placeholder art served here), isAttention (1 when the caller follows the anchor, the store's
 * follows) and, when the caller sent its position and the anchor has one (the room's longitude /
 * latitude, else seed.json "locations"), the distance ("1.2km"). Headlines come from RankApi's
 * boards. Watch history: the store's (the rooms a user went into, newest first).
 */
final class LiveListApi {

    /** Rooms a page of the lists that page by currentPage. */
    static final int PAGE = 30;
    /** Followed rooms on air a page. */
    static final int FOLLOW_PAGE = 20;
    /** An anchor is a new anchor (rookie list) for this many days after it began. */
    static final long ROOKIE_DAYS = 30;
    /** The art of a user without avatar (served by SupplementApi under _img/). */
    static final String DEFAULT_ART = "_img/placeholder.png";
    /** Suggestions sent for a search word at most. */
    static final int WORDS = 10;

    private final StubServer server;
    private final Store store;

    private LiveListApi(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void install(StubServer server) {
        LiveListApi api = new LiveListApi(server);
        // The recommend feed: rooms on air, most viewers first, pageSize a page (pageNum from 1).
        server.route("supplement/live/hot/list/v3", call -> {
            List<JsonObject> live = api.items(api.rooms(true), call);
            live.sort(Comparator.comparingLong((JsonObject r) -> r.get("viewerCount").getAsLong()).reversed());
            return page(live, call.intParam("pageNum", 1), Math.max(1, call.intParam("pageSize", PAGE)));
        });
        // The rooms of new anchors (see rookie()), on air ones first, then by viewers, 30 a page
        // (currentPage from 1).
        server.route("supplement/live/new/anchor/list/v2", call -> {
            List<JsonObject> rookies = new ArrayList<>();
            for (JsonObject item : api.items(api.rooms(false), call)) {
                JsonObject anchor = api.store.user(item.get("userId").getAsLong());
                if (api.rookie(anchor)) {
                    rookies.add(item);
                }
            }
            rookies.sort(Comparator.comparingLong((JsonObject r) -> number(r, "isPlaying"))
                    .thenComparingLong(r -> number(r, "viewerCount")).reversed());
            return page(rookies, call.intParam("currentPage", 1), PAGE);
        });
        // Search suggestions: the users whose nickname holds the keywords, or whose id starts with
        // them (their ids and nicknames).
        server.route("user/search/word", call -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject user : api.search(call.param("keywords", ""))) {
                if (words.size() < WORDS) {
                    JsonObject word = new JsonObject();
                    word.add("userId", user.get("userId"));
                    word.add("nickName", user.get("nickName"));
                    words.add(word);
                }
            }
            return words;
        });
        // Search: the users whose nickname holds the keywords, or whose id starts with them, with
        // status 1 while their room is on air, else 2 when the caller follows them, else 3.
        server.route("user/search/user", call -> {
            long me = call.userId();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : api.search(call.param("keywords", ""))) {
                found.add(api.person(user, me));
            }
            return found;
        });
        // Hot searches: anchors with a room, those on air first by viewers, then by fans; num of
        // them at most.
        server.route("supplement/live/hot/search/list", call -> {
            List<JsonObject> hot = api.items(api.rooms(false), call);
            hot.sort(Comparator.comparingLong((JsonObject r) -> number(r, "isPlaying"))
                    .thenComparingLong(r -> number(r, "viewerCount"))
                    .thenComparingLong(r -> number(api.store.user(r.get("userId").getAsLong()), "fansCount")).reversed());
            return hot.subList(0, Math.min(hot.size(), Math.max(0, call.intParam("num", 20))));
        });
        // The rooms on air of the anchors the caller follows, most viewers first, 20 a page
        // (pageIndex from 1), as a page ({pageNum, pageSize, total, number, list}).
        server.route("user/getAttentionListPlaying", call -> {
            long me = call.userId();
            List<JsonObject> live = new ArrayList<>();
            for (JsonObject room : api.rooms(true)) {
                if (api.following(me, room.get("userId").getAsLong())) {
                    live.add(api.item(room, call));
                }
            }
            live.sort(Comparator.comparingLong((JsonObject r) -> number(r, "viewerCount")).reversed());
            int pageNum = Math.max(1, call.intParam("pageIndex", 1));
            JsonObject data = new JsonObject();
            data.addProperty("pageNum", pageNum);
            data.addProperty("pageSize", FOLLOW_PAGE);
            data.addProperty("total", live.size());
            data.addProperty("number", (live.size() + FOLLOW_PAGE - 1) / FOLLOW_PAGE);
            data.add("list", StubServer.GSON.toJsonTree(page(live, pageNum, FOLLOW_PAGE)));
            return data;
        });
        // The home page's headlines: the firsts of the anchor and the rich boards (RankApi's, from
        // the gifts recorded) of today (type 1), this week (2) and this month (3), in that order;
        // a board with no one on it gives an empty nickName.
        server.route("supplement/guest/rank/headline", call -> {
            String[] periods = {"DAY", "WEEK", "MONTH"};
            JsonArray list = new JsonArray();
            for (int type = 1; type <= periods.length; type++) {
                for (boolean anchor : new boolean[]{true, false}) {
                    List<long[]> board = RankApi.board(api.store.giftRecords, anchor ? "anchorId" : "userId", "diamonds",
                            RankApi.period(periods[type - 1], null), r -> true);
                    JsonObject first = board.isEmpty() ? null : api.store.user(board.get(0)[0]);
                    JsonObject line = new JsonObject();
                    line.addProperty("isAnchor", anchor);
                    line.addProperty("type", type);
                    line.addProperty("nickName", first == null ? "" : text(first, "nickName"));
                    line.addProperty("avatar", first == null ? "" : avatar(server, first));
                    line.addProperty("totalCount", board.isEmpty() ? 0 : board.get(0)[1]);
                    list.add(line);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // The people near the caller's position (longitude, latitude), 30 a page (currentPage from
        // 1): every user with a position (see location()), the caller left out, in RoomItem's names
        // with the distance ("1.2km") and the time of the position as loginTime; status 1 with its
        // room while the room is on air, else 2. type LIVING keeps those on air, GIRL (sex 2) /
        // BOY (sex 1) one sex, ALL everyone, nearest first; type 1 orders by the newest position,
        // 2 by the most viewers, 3 by distance.
        server.route("supplement/live/near/list", call -> {
            long me = call.userId();
            double lng = Double.parseDouble(call.param("longitude", "0"));
            double lat = Double.parseDouble(call.param("latitude", "0"));
            String type = call.param("type", "ALL");
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject user : new ArrayList<>(api.store.users.values())) {
                long userId = user.get("userId").getAsLong();
                JsonObject room = api.store.rooms.get(userId);
                double[] at = api.location(userId, room);
                boolean live = room != null && number(room, "isPlaying") == 1;
                if (at == null || userId == me || type.equals("LIVING") && !live
                        || type.equals("GIRL") && number(user, "sex") != 2 || type.equals("BOY") && number(user, "sex") != 1) {
                    continue;
                }
                JsonObject item = live ? api.item(room, call) : api.person(user, me);
                double km = distance(lng, lat, at[0], at[1]);
                item.addProperty("status", live ? 1 : 2);
                item.addProperty("km", km);
                item.addProperty("distance", String.format(Locale.US, "%.1fkm", km));
                item.addProperty("loginTime", String.valueOf((long) at[2]));
                item.addProperty("viewerCount", live ? number(room, "viewerCount") : 0);
                near.add(item);
            }
            Comparator<JsonObject> order = Comparator.comparingDouble(i -> i.get("km").getAsDouble());
            if (type.equals("1")) {
                order = Comparator.comparingLong((JsonObject i) -> Long.parseLong(i.get("loginTime").getAsString())).reversed();
            } else if (type.equals("2")) {
                order = Comparator.comparingLong((JsonObject i) -> number(i, "viewerCount")).reversed();
            }
            near.sort(order);
            return page(near, call.intParam("currentPage", 1), PAGE);
        });
        // The caller's watch history, newest first.
        server.route("liveroom/getWatchHistory", call -> {
            long me = call.userId();
            List<JsonObject> watched = new ArrayList<>();
            List<Long> ids;
            synchronized (api.store.watchHistory) {
                ids = new ArrayList<>(api.store.watchHistory.getOrDefault(me, new LinkedList<Long>()));
            }
            for (long anchorId : ids) {
                JsonObject room = api.store.rooms.get(anchorId);
                if (room != null) {
                    watched.add(api.item(room, call));
                }
            }
            return watched;
        });
        server.route("liveroom/clearWatchHistory", call -> {
            api.store.watchHistory.remove(call.userId());
            return null;
        });
    }

    /** The rooms the store holds (only those on air when live), in the store's order. */
    private List<JsonObject> rooms(boolean live) {
        List<JsonObject> rooms = new ArrayList<>();
        synchronized (store.rooms) {
            for (JsonObject room : store.rooms.values()) {
                if (!live || number(room, "isPlaying") == 1) {
                    rooms.add(room);
                }
            }
        }
        return rooms;
    }

    private List<JsonObject> items(List<JsonObject> rooms, Call call) throws ApiException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject room : rooms) {
            items.add(item(room, call));
        }
        return items;
    }

    /** A room as the lists send it to the caller (see the class comment). */
    private JsonObject item(JsonObject room, Call call) throws ApiException {
        JsonObject item = room.deepCopy();
        long anchorId = room.get("userId").getAsLong();
        JsonObject anchor = store.user(anchorId);
        if (anchor != null) {
            for (String field : new String[]{"signName", "city", "sex", "userLevel", "isAnchor", "anchorLevel", "fansCount"}) {
                if (anchor.has(field)) {
                    item.add(field, anchor.get(field));
                }
            }
            item.addProperty("avatar", avatar(server, anchor));
        }
        item.addProperty("livingImg", livingImg(server, room, anchor));
        Long me = store.userIdForToken(call.header("accessToken"));
        item.addProperty("isAttention", me != null && following(me, anchorId) ? 1 : 0);
        double[] at = location(anchorId, room);
        String lng = call.param("longitude");
        String lat = call.param("latitude");
        if (at != null && lng != null && lat != null && !lng.trim().isEmpty() && !lat.trim().isEmpty()) {
            double km = distance(Double.parseDouble(lng.trim()), Double.parseDouble(lat.trim()), at[0], at[1]);
            item.addProperty("distance", String.format(Locale.US, "%.1fkm", km));
        }
        return item;
    }

    /**
     * Whether the user is a new anchor: an anchor that began less than ROOKIE_DAYS ago (seed.json
     * "anchorSince": userId -> days ago), or one the seed doesn't name (it began in this run).
     */
    private boolean rookie(JsonObject user) {
        if (number(user, "isAnchor") != 1) {
            return false;
        }
        JsonObject since = store.seed.has("anchorSince") ? store.seed.getAsJsonObject("anchorSince") : new JsonObject();
        String id = user.get("userId").getAsString();
        return !since.has(id) || since.get(id).getAsLong() < ROOKIE_DAYS;
    }

    /** A user as search sends it: its profile, its room's cover, and its room's play fields while it is on air. */
    private JsonObject person(JsonObject user, long me) {
        JsonObject item = user.deepCopy();
        long userId = user.get("userId").getAsLong();
        JsonObject room = store.rooms.get(userId);
        boolean live = room != null && number(room, "isPlaying") == 1;
        if (live) {
            for (String field : new String[]{"anchorId", "streamId", "urlPlayRtmp", "urlPlayFlv", "urlPlayHls", "urlPlayAcc",
                    "liveTitle", "viewerCount", "audienceNum"}) {
                item.add(field, room.get(field));
            }
        }
        item.addProperty("avatar", avatar(server, user));
        item.addProperty("livingImg", livingImg(server, room, user));
        item.addProperty("isAttention", following(me, userId) ? 1 : 0);
        item.addProperty("status", live ? 1 : following(me, userId) ? 2 : 3);
        return item;
    }

    /** The users whose nickname holds the keywords or whose id starts with them (none for blank keywords). */
    private List<JsonObject> search(String keywords) {
        List<JsonObject> found = new ArrayList<>();
        String key = keywords.trim();
        if (key.isEmpty()) {
            return found;
        }
        synchronized (store.users) {
            for (JsonObject user : store.users.values()) {
                if (text(user, "nickName").contains(key) || user.get("userId").getAsString().startsWith(key)) {
                    found.add(user);
                }
            }
        }
        return found;
    }

    private boolean following(long userId, long other) {
        return store.isFollowing(userId, other);
    }

    /**
     * The user's position {longitude, latitude, time}: its room's (longitude / latitude, e.g. where it
     * went on air), else its seed.json "locations" entry, else null.
     */
    private double[] location(long userId, JsonObject room) {
        if (room != null && room.has("longitude") && room.has("latitude")) {
            return new double[]{room.get("longitude").getAsDouble(), room.get("latitude").getAsDouble(), number(room, "openTime")};
        }
        if (store.seed.has("locations")) {
            for (JsonElement e : store.seed.getAsJsonArray("locations")) {
                JsonObject at = e.getAsJsonObject();
                if (at.get("userId").getAsLong() == userId) {
                    return new double[]{at.get("longitude").getAsDouble(), at.get("latitude").getAsDouble(), number(at, "time")};
                }
            }
        }
        return null;
    }

    /** Great-circle distance in km between two (longitude, latitude) points. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Page (from 1) of the list, size items a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The user's avatar, or the default avatar (the placeholder art served here) when it has none. */
    static String avatar(StubServer server, JsonObject user) {
        String url = text(user, "avatarUrl");
        return absolute(server, url.isEmpty() ? DEFAULT_ART : url);
    }

    /** The cover of the room (null for none): its livingImg, else its coverUrl, else the anchor's avatar. */
    static String livingImg(StubServer server, JsonObject room, JsonObject anchor) {
        String cover = text(room, "livingImg").isEmpty() ? text(room, "coverUrl") : text(room, "livingImg");
        return cover.isEmpty() ? avatar(server, anchor) : absolute(server, cover);
    }

    private static String absolute(StubServer server, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : server.host() + url;
    }

    private static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long number(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
