package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's paths of the ranking boards (part of the stand-in for the app's API server, see
 * {@link StubServer}): supplement/rank/*, computed from what the store recorded (gifts sent, PK
 * results, follows) for the period asked: type DAY (today), WEEK (since Monday), MONTH (since the
 * 1st), TOTAL (all), or FOURHOUR with fourHour "D-HH" (the four hours from HH:00 of today, D 1, or
 * yesterday, D 0). Entries are in RankingBean's names; status is 1 while the ranked user is live,
 * else 2 when the caller follows it, else 3.
 */
final class RankApi {

    static final int CODE_BAD_TYPE = -100000;
    /** The platform boards show this many. */
    static final int TOP = 20;

    private RankApi() {
    }

    static void install(StubServer server) {
        Store store = server.store();
        // Users by the diamonds they sent; currentUser is the caller (order 0 when not on the board).
        server.route("supplement/rank/user", call -> {
            long[] period = period(call.param("type"), call.param("fourHour"));
            List<long[]> board = board(store.giftRecords, "userId", "diamonds", period, r -> true);
            JsonObject data = new JsonObject();
            data.add("userRankList", entries(store, call.userId(), board, "totalKucoin", TOP));
            data.add("currentUser", entry(store, call.userId(), call.userId(), board, "totalKucoin"));
            return data;
        });
        // Anchors by the heat (diamonds) of the gifts they got; currentAnchor is the anchor asked
        // for, or else the caller when it is an anchor.
        server.route("supplement/rank/anchor", call -> {
            long[] period = period(call.param("type"), call.param("fourHour"));
            List<long[]> board = board(store.giftRecords, "anchorId", "diamonds", period, r -> true);
            JsonObject data = new JsonObject();
            data.add("anchorRankList", entries(store, call.userId(), board, "totalSunlight", TOP));
            long current = current(store, call);
            data.add("currentAnchor", current == 0 ? null : entry(store, call.userId(), current, board, "totalSunlight"));
            return data;
        });
        // Anchors by the PK scores they made.
        server.route("supplement/rank/pk/order", call -> {
            long[] period = period(call.param("type"), call.param("fourHour"));
            List<long[]> board = board(store.pkRecords, "anchorId", "score", period, r -> true);
            JsonObject data = new JsonObject();
            data.add("pkList", entries(store, call.userId(), board, "totalPKScore", TOP));
            long current = current(store, call);
            data.add("currentUser", current == 0 ? null : entry(store, call.userId(), current, board, "totalPKScore"));
            return data;
        });
        // An anchor's fans by the diamonds they sent to it (also the room's own fans board).
        StubServer.Handler fans = call -> {
            long[] period = period(call.param("type"), call.param("fourHour"));
            long anchorId = call.longParam("anchorId", 0);
            return entries(store, call.userId(), board(store.giftRecords, "userId", "diamonds", period,
                    r -> r.get("anchorId").getAsLong() == anchorId), "totalKucoin", 100);
        };
        server.route("supplement/rank/user/anchor", fans);
        server.route("supplement/rank/user/anchor/inner", fans);
        // The anchors a user sent gifts to, by the diamonds it sent each.
        server.route("supplement/rank/my/anchor", call -> {
            long[] period = period(call.param("type"), call.param("fourHour"));
            long userId = call.longParam("userId", call.userId());
            return entries(store, call.userId(), board(store.giftRecords, "anchorId", "diamonds", period,
                    r -> r.get("userId").getAsLong() == userId), "totalKucoin", 100);
        });
    }

    /**
     * The first of today's anchor, user and PK boards, as supplement/rank/day/top/one sends them
     * (a board with no one on it has none).
     */
    static JsonObject dayTopOnes(Store store, long viewerId) throws ApiException {
        long[] day = period("DAY", null);
        JsonObject data = new JsonObject();
        String[][] boards = {{"anchorTopOne", "anchorId", "diamonds", "totalSunlight"},
                {"userTopOne", "userId", "diamonds", "totalKucoin"}, {"pkTopOne", "anchorId", "score", "totalPKScore"}};
        for (String[] b : boards) {
            List<long[]> board = board(b[0].equals("pkTopOne") ? store.pkRecords : store.giftRecords, b[1], b[2], day, r -> true);
            if (!board.isEmpty()) {
                data.add(b[0], entry(store, viewerId, board.get(0)[0], board, b[3]));
            }
        }
        return data;
    }

    /** The anchorId asked for, or else the caller when it is an anchor, or else 0. */
    private static long current(Store store, Call call) throws ApiException {
        long anchorId = call.longParam("anchorId", 0);
        if (anchorId > 0) {
            return anchorId;
        }
        JsonObject me = call.user();
        return me != null && me.has("isAnchor") && me.get("isAnchor").getAsInt() == 1 ? call.userId() : 0;
    }

    /**
     * [from, to) in ms of the period the type names.
     *
     * @throws ApiException CODE_BAD_TYPE for a type (or fourHour) it doesn't know
     */
    static long[] period(String type, String fourHour) throws ApiException {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        LocalDateTime from;
        LocalDateTime to = null;
        switch (type == null ? "" : type) {
            case "DAY":
                from = today.atStartOfDay();
                break;
            case "WEEK":
                from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay();
                break;
            case "MONTH":
                from = today.withDayOfMonth(1).atStartOfDay();
                break;
            case "TOTAL":
                return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
            case "FOURHOUR":
                try {
                    String[] slot = (fourHour == null || fourHour.isEmpty()
                            ? "1-" + LocalDateTime.now(zone).getHour() / 4 * 4 : fourHour).split("-");
                    int hour = Integer.parseInt(slot[1]);
                    if (hour % 4 != 0 || hour < 0 || hour > 20) {
                        throw new NumberFormatException(fourHour);
                    }
                    from = today.minusDays("1".equals(slot[0]) ? 0 : 1).atStartOfDay().plusHours(hour);
                    to = from.plusHours(4);
                } catch (RuntimeException e) {
                    throw new ApiException(CODE_BAD_TYPE, "榜单时段不对");
                }
                break;
            default:
                throw new ApiException(CODE_BAD_TYPE, "榜单类型不对");
        }
        return new long[]{from.atZone(zone).toInstant().toEpochMilli(),
                to == null ? Long.MAX_VALUE : to.atZone(zone).toInstant().toEpochMilli()};
    }

    /**
     * The records of the period that pass the filter, summed by key: [id, total] pairs, the
     * highest total first (ties: the one recorded first), none with a total of 0.
     */
    static List<long[]> board(List<JsonObject> records, String key, String value, long[] period, Predicate<JsonObject> filter) {
        Map<Long, long[]> totals = new LinkedHashMap<>();
        synchronized (records) {
            for (JsonObject r : records) {
                long time = r.get("time").getAsLong();
                if (time >= period[0] && time < period[1] && filter.test(r)) {
                    long id = r.get(key).getAsLong();
                    totals.computeIfAbsent(id, k -> new long[]{k, 0})[1] += r.get(value).getAsLong();
                }
            }
        }
        List<long[]> board = new ArrayList<>();
        for (long[] t : totals.values()) {
            if (t[1] > 0) {
                board.add(t);
            }
        }
        board.sort((a, b) -> Long.compare(b[1], a[1]));
        return board;
    }

    private static JsonArray entries(Store store, long viewerId, List<long[]> board, String totalField, int max) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < board.size() && i < max; i++) {
            if (store.user(board.get(i)[0]) != null) {
                list.add(entry(store, viewerId, board.get(i)[0], board, totalField));
            }
        }
        return list;
    }

    /**
     * The user's entry: its place on the board (order from 1; 0 when not on it) and total, its
     * profile fields, and, when it has a room, where to play it.
     */
    static JsonObject entry(Store store, long viewerId, long userId, List<long[]> board, String totalField) {
        int order = 0;
        long total = 0;
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i)[0] == userId) {
                order = i + 1;
                total = board.get(i)[1];
                break;
            }
        }
        JsonObject user = store.user(userId);
        if (user == null) {
            return null;
        }
        JsonObject e = new JsonObject();
        e.addProperty("userId", userId);
        e.addProperty("anchorId", userId);
        e.addProperty("order", order);
        e.addProperty(totalField, total);
        e.add("nickName", user.get("nickName"));
        e.add("avatar", user.get("avatarUrl"));
        for (String field : new String[]{"sex", "birthday", "userLevel", "anchorLevel"}) {
            if (user.has(field)) {
                e.add(field, user.get(field));
            }
        }
        e.addProperty("identityType", user.has("isAnchor") ? user.get("isAnchor").getAsInt() : 0);
        JsonObject room = store.rooms.get(userId);
        boolean living = room != null && room.get("isPlaying").getAsInt() == 1;
        e.addProperty("status", living ? 1 : store.isFollowing(viewerId, userId) ? 2 : 3);
        if (room != null) {
            for (String field : new String[]{"streamId", "urlPlayAcc", "urlPlayFlv", "urlPlayHls", "urlPlayRtmp"}) {
                e.add(field, room.get(field));
            }
        }
        return e;
    }
}
