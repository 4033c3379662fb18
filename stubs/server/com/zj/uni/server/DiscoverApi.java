package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's paths of discover, the activity centre, games, in-app web pages and the marquee (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class DiscoverApi {

    private DiscoverApi() {
    }

    static void install(StubServer server) {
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
    }
}
