package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's paths of the home live lists, search and watch history (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 */
final class LiveListApi {

    private LiveListApi() {
    }

    static void install(StubServer server) {
        // The people near the caller's position (longitude, latitude), 30 a page (currentPage from
        // 1): every user who reported a location (seed.json "locations": userId, longitude, latitude,
        // time), the caller left out, in RoomItem's names with the distance ("1.2km") and the time of
        // the location as loginTime; status 1 with the room's play urls while its room is on air, else
        // 2. type ALL / GIRL (sex 2) / BOY (sex 1) keeps everyone or one sex, nearest first; type 1
        // orders by the newest location, 2 by the most viewers, 3 by distance.
        server.route("supplement/live/near/list", call -> {
            long me = call.userId();
            double lng = Double.parseDouble(call.param("longitude", "0"));
            double lat = Double.parseDouble(call.param("latitude", "0"));
            String type = call.param("type", "ALL");
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : server.store().seed.getAsJsonArray("locations")) {
                JsonObject at = e.getAsJsonObject();
                JsonObject user = server.store().user(at.get("userId").getAsLong());
                if (user == null || at.get("userId").getAsLong() == me
                        || type.equals("GIRL") && user.get("sex").getAsInt() != 2
                        || type.equals("BOY") && user.get("sex").getAsInt() != 1) {
                    continue;
                }
                JsonObject item = user.deepCopy();
                JsonObject room = server.store().rooms.get(at.get("userId").getAsLong());
                boolean live = room != null && room.get("isPlaying").getAsInt() == 1;
                if (live) {
                    for (String field : room.keySet()) {
                        item.add(field, room.get(field));
                    }
                }
                double km = distance(lng, lat, at.get("longitude").getAsDouble(), at.get("latitude").getAsDouble());
                item.addProperty("status", live ? 1 : 2);
                item.addProperty("avatar", user.get("avatarUrl").getAsString());
                item.addProperty("km", km);
                item.addProperty("distance", String.format(java.util.Locale.US, "%.1fkm", km));
                item.addProperty("loginTime", String.valueOf(at.get("time").getAsLong()));
                item.addProperty("viewerCount", live ? room.get("viewerCount").getAsLong() : 0);
                near.add(item);
            }
            Comparator<JsonObject> order = Comparator.comparingDouble(i -> i.get("km").getAsDouble());
            if (type.equals("1")) {
                order = Comparator.comparingLong((JsonObject i) -> Long.parseLong(i.get("loginTime").getAsString())).reversed();
            } else if (type.equals("2")) {
                order = Comparator.comparingLong((JsonObject i) -> i.get("viewerCount").getAsLong()).reversed();
            }
            near.sort(order);
            int from = Math.max(0, call.intParam("currentPage", 1) - 1) * 30;
            return near.subList(Math.min(from, near.size()), Math.min(from + 30, near.size()));
        });
    }

    /** Great-circle distance in km between two (longitude, latitude) points. */
    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
