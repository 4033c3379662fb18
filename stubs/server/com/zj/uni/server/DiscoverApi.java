package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's paths of discover, the activity centre, games, in-app web pages and the marquee (part of the stand-in for the app's API server, see
 * {@link StubServer}): the H5 games (seed.json "games") and their draws, the activity and game
 * pages under h5/ (served while a banner, activity or game on now points at them), the share pages
 * under share/ (where APIConfig points the invitation, room and first-charge links), and the
 * runway messages (IM 109 gift, IM 136 game prize) the global IM group hears when what they
 * announce happens.
 */
final class DiscoverApi {

    /** A gift or prize worth this many diamonds is announced on the big (global) runway. */
    static final long BIG_RUNWAY = 1000;

    /** The draws each user made in each game: "userId/gameName" -> count. */
    private final Map<String, Integer> draws = new ConcurrentHashMap<>();
    private final StubServer server;

    private DiscoverApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        DiscoverApi api = new DiscoverApi(server);
        // The H5 games (seed.json "games", RoomGameBean's names); icons and pages without a host
        // are on this server.
        server.route("liveroom/getGameList", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.store().seed.getAsJsonArray("games")) {
                JsonObject game = e.getAsJsonObject().deepCopy();
                for (String field : new String[]{"bigIconUrl", "targetUrl"}) {
                    String url = game.get(field).getAsString();
                    if (!url.isEmpty() && !url.startsWith("http")) {
                        game.addProperty(field, server.host() + url);
                    }
                }
                list.add(game);
            }
            return list;
        });
        // An activity page (h5/) is there while a banner or room activity on now points at it; a
        // game page (h5/game/) is its player's: the app adds the user's accessToken and userId.
        server.route("h5/{page}", call -> api.page(call, "h5/" + call.pathParam("page")));
        server.route("h5/game/{page}", call -> api.page(call, "h5/game/" + call.pathParam("page")));
        // A draw of a game, as its page asks for one (accessToken, userId, game): it costs the
        // game's price in diamonds and gives its prizes in turn, into the backpack; everyone hears
        // of it on the runway (IM 136), on the big one when the prize is worth BIG_RUNWAY.
        server.route("h5/game/draw", api::draw);
        // The share pages: the invitation (uid the inviter), a room (roomId the anchor) and the
        // first-charge activity.
        server.route("share/index.html", call -> {
            JsonObject inviter = user(server, call.param("uid"));
            return inviter == null ? missing() : html(inviter.get("nickName").getAsString() + " 邀请你加入");
        });
        server.route("share/video.html", call -> {
            JsonObject anchor = user(server, call.param("roomId") == null ? call.param("uid") : call.param("roomId"));
            return anchor == null ? missing() : html(anchor.get("nickName").getAsString() + " 的直播间");
        });
        server.route("share/activity/first-charge.html", call -> html("首充礼包"));
    }

    private Object page(Call call, String path) throws ApiException {
        long now = System.currentTimeMillis();
        for (JsonElement e : server.store().seed.getAsJsonArray("games")) {
            JsonObject game = e.getAsJsonObject();
            if (game.get("targetUrl").getAsString().equals(path)) {
                Long userId = server.store().userIdForToken(call.param("accessToken"));
                if (userId == null || !String.valueOf(userId).equals(call.param("userId"))) {
                    return new StubServer.Raw(401, "text/html; charset=UTF-8", "请先登录".getBytes(StandardCharsets.UTF_8));
                }
                return html(game.get("name").getAsString() + " - " + server.store().user(userId).get("nickName").getAsString());
            }
        }
        for (JsonElement e : server.store().seed.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject();
            if (banner.get("targetUrl").getAsString().equals(path)
                    && banner.get("startTime").getAsLong() <= now && now <= banner.get("endTime").getAsLong()) {
                return html(banner.get("title").getAsString());
            }
        }
        for (JsonElement e : server.store().seed.getAsJsonArray("activities")) {
            JsonObject activity = e.getAsJsonObject();
            if (activity.get("jumpUrl").getAsString().equals(path)
                    && activity.get("startTimeShow").getAsLong() <= now && now <= activity.get("endTimeShow").getAsLong()) {
                return html(activity.get("name").getAsString());
            }
        }
        return missing();
    }

    private Object draw(Call call) throws ApiException {
        Long userId = server.store().userIdForToken(call.param("accessToken"));
        if (userId == null) {
            throw new ApiException(Call.CODE_NOT_LOGGED_IN, "请先登录");
        }
        JsonObject game = null;
        for (JsonElement e : server.store().seed.getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(call.param("game"))) {
                game = e.getAsJsonObject();
            }
        }
        if (game == null) {
            throw new ApiException(-100000, "游戏不存在");
        }
        JsonObject user = server.store().user(userId);
        JsonArray prize;
        synchronized (user) {
            long price = game.get("price").getAsLong();
            if (user.get("uniZuanshi").getAsLong() < price) {
                throw new ApiException(-100000, "钻石不足，请充值");
            }
            user.addProperty("uniZuanshi", user.get("uniZuanshi").getAsLong() - price);
            JsonArray prizes = game.getAsJsonArray("prizes");
            int turn = draws.merge(userId + "/" + game.get("name").getAsString(), 1, Integer::sum) - 1;
            prize = prizes.get(turn % prizes.size()).getAsJsonArray();
        }
        JsonObject gift = server.store().gifts.get(prize.get(0).getAsInt());
        int count = prize.get(1).getAsInt();
        server.store().addToBackpack(user, gift.get("giftId").getAsInt(), count);
        JsonObject runway = RoomApi.entity(136, Long.parseLong(ImRelay.GLOBAL_GROUP));
        JsonObject data = new JsonObject();
        data.addProperty("upRunwayBig", gift.get("giftPrice").getAsLong() * count >= BIG_RUNWAY);
        data.addProperty("userNickName", user.get("nickName").getAsString());
        data.addProperty("gameName", game.get("name").getAsString());
        data.addProperty("giftName", gift.get("giftName").getAsString());
        data.addProperty("iconUrl", gift.get("iconUrl").getAsString());
        data.addProperty("count", count);
        runway.add("data", data);
        server.im().postToGroup(ImRelay.GLOBAL_GROUP, runway);
        JsonObject result = new JsonObject();
        result.addProperty("giftName", gift.get("giftName").getAsString());
        result.addProperty("count", count);
        result.addProperty("kucoin", user.get("uniZuanshi").getAsLong());
        return result;
    }

    /**
     * A gift sent in a room: when it is worth BIG_RUNWAY, every room hears of it on the big
     * runway (IM 109, globalFlag 1; a tap on it leads to the anchor's room).
     */
    static void giftRunway(StubServer server, long userId, long anchorId, JsonObject gift, int count, long worth) {
        if (worth < BIG_RUNWAY) {
            return;
        }
        JsonObject runway = RoomApi.entity(109, Long.parseLong(ImRelay.GLOBAL_GROUP));
        JsonObject data = new JsonObject();
        data.addProperty("globalFlag", 1);
        data.addProperty("userNickName", server.store().user(userId).get("nickName").getAsString());
        data.addProperty("anchorId", anchorId);
        data.addProperty("anchorNickName", server.store().user(anchorId).get("nickName").getAsString());
        data.addProperty("giftName", gift.get("giftName").getAsString());
        data.addProperty("iconUrl", gift.get("iconUrl").getAsString());
        data.addProperty("count", count);
        runway.add("data", data);
        server.im().postToGroup(ImRelay.GLOBAL_GROUP, runway);
    }

    private static JsonObject user(StubServer server, String userId) {
        try {
            return userId == null ? null : server.store().users.get(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static StubServer.Raw html(String title) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
        return new StubServer.Raw(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Raw missing() {
        return new StubServer.Raw(404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8));
    }
}
