package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's supplement/ paths (part of the stand-in for the app's API server, see
 * {@link StubServer}): banners (seed.json "banners"), image uploads and the images it serves
 * under _img/ (uploaded ones, and the seeded art next to this class), sensitive words, system
 * settings, unread service messages, the day boards' firsts, the hot live list; also the agreement
 * pages (agreement/, where APIConfig points the app's web pages).
 */
final class SupplementApi {

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final StubServer server;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    private SupplementApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        SupplementApi api = new SupplementApi(server);
        // The banners of one type (KAI_PING launch image, HOME_PAGE_LUNBO home carousel, ...) that
        // are on now, by order; seeded urls without a host are on this server.
        server.route("supplement/image/banner/list", call -> {
            long now = System.currentTimeMillis();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.store().seed.getAsJsonArray("banners")) {
                JsonObject banner = e.getAsJsonObject();
                if (banner.get("type").getAsString().equals(call.param("type"))
                        && banner.get("startTime").getAsLong() <= now && now <= banner.get("endTime").getAsLong()) {
                    banner = banner.deepCopy();
                    api.absolute(banner, "imageUrl");
                    api.absolute(banner, "smallImageUrl");
                    api.absolute(banner, "targetUrl");
                    list.add(banner);
                }
            }
            list.sort(Comparator.comparingInt(b -> b.get("order").getAsInt()));
            return list;
        });
        // An image (multipart: "file", "type" = AVATAR, FEED_BACK, LIVING_IMG, ...) is kept and
        // served under _img/; the reply is its url. No login is asked: a new user's head photo is
        // uploaded before its account is made.
        server.route("supplement/image/oss/upload", call -> {
            Map<String, byte[]> parts = parts(call);
            byte[] bytes = parts.get("file");
            if (bytes == null || bytes.length == 0 || !parts.containsKey("type")) {
                throw new ApiException(-100000, "请选择图片");
            }
            // named by what the bytes are (the app's file names, e.g. Glide's cache files, don't say)
            String name = "u" + api.uploads.incrementAndGet()
                    + ((bytes[0] & 0xFF) == 0xFF ? ".jpg" : bytes[0] == 'G' ? ".gif" : ".png");
            api.images.put(name, bytes);
            JsonObject data = new JsonObject();
            data.addProperty("imageUrl", server.host() + "_img/" + name);
            data.addProperty("type", new String(parts.get("type"), StandardCharsets.UTF_8));
            return data;
        });
        // The sensitive words (seed.json "sensitiveWords") and their digest, which the app keeps
        // to see whether its copy is current.
        server.route("supplement/sensitiveWord/getSensitiveWords", call -> {
            List<String> words = new ArrayList<>();
            for (JsonElement e : server.store().seed.getAsJsonArray("sensitiveWords")) {
                words.add(e.getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("wordDigest", md5(String.join(",", words)));
            data.add("sensitiveWordList", StubServer.GSON.toJsonTree(words));
            return data;
        });
        // The system settings (seed.json "systemConfig": type, code, paramValue).
        server.route("supplement/system/querySystemConfig", call -> server.store().seed.getAsJsonArray("systemConfig"));
        // Unread customer-service and family messages: what the staff wrote in the user's threads
        // (MessageApi's records) that the user has not read yet.
        server.route("supplement/sys/msg/unread/v2", call -> {
            long userId = call.userId();
            JsonObject data = new JsonObject();
            data.addProperty("kefuCount", MessageApi.unread(server, userId, MessageApi.KEFU));
            data.addProperty("jiazuCount", MessageApi.unread(server, userId, MessageApi.JIAZU));
            return data;
        });
        // Today's first of the anchor (sunlight), contributor and PK boards, as RankApi ranks them
        // (a board no one is on today has none).
        server.route("supplement/rank/day/top/one", call -> RankApi.dayTopOnes(server.store(), call.userId()));
        // The live rooms on air, most viewers first, 30 a page (currentPage from 1).
        server.route("supplement/live/hot/list/v2", call -> {
            List<JsonObject> live = new ArrayList<>();
            synchronized (server.store().rooms) {
                for (JsonObject room : server.store().rooms.values()) {
                    if (room.get("isPlaying").getAsInt() == 1) {
                        live.add(room);
                    }
                }
            }
            live.sort(Comparator.comparingLong((JsonObject r) -> r.get("viewerCount").getAsLong()).reversed());
            int from = Math.max(0, call.intParam("currentPage", 1) - 1) * 30;
            return live.subList(Math.min(from, live.size()), Math.min(from + 30, live.size()));
        });
        server.route("_img/{name}", call -> {
            String name = call.pathParam("name");
            byte[] image = api.images.get(name);
            if (image == null) {
                try {
                    image = StubServer.resource(name);
                } catch (IOException e) {
                    return new StubServer.Raw(404, "text/plain", ("no image " + name).getBytes(StandardCharsets.UTF_8));
                }
            }
            return new StubServer.Raw(200, name.endsWith(".gif") ? "image/gif" : name.endsWith(".jpg") ? "image/jpeg" : "image/png", image);
        });
        server.route("agreement/{page}", call -> {
            String title = call.pathParam("page").equals("UniUser.html") ? "服务协议"
                    : call.pathParam("page").equals("user_privacy.html") ? "隐私政策"
                    : call.pathParam("page").equals("userRecharge.html") ? "充值协议"
                    : call.pathParam("page").equals("Regu_Management.html") ? "有你管理条例"
                    : call.pathParam("page").equals("withdraw.html") ? "提现服务协议" : null;
            if (title == null) {
                return new StubServer.Raw(404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8));
            }
            return DiscoverApi.html(title);
        });
        // the rule pages (task and guard rules; CarApi has the scrap shop's)
        server.route("agreement/xieyi/{page}", call -> {
            String title = call.pathParam("page").equals("task-rule.html") ? "任务规则"
                    : call.pathParam("page").equals("guard-rule.html") ? "守护规则" : null;
            return title == null ? new StubServer.Raw(404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8)) : DiscoverApi.html(title);
        });
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void absolute(JsonObject banner, String field) {
        String url = banner.has(field) ? banner.get(field).getAsString() : "";
        if (!url.isEmpty() && !url.startsWith("http")) {
            banner.addProperty(field, server.host() + url);
        }
    }

    /**
     * The parts of a multipart/form-data body: name -> content.
     */
    private static Map<String, byte[]> parts(Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = call.contentType();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(head < 0 ? "" : chunk.substring(0, head));
            if (!name.find()) {
                continue;
            }
            String content = chunk.substring(head + 4, Math.max(head + 4, chunk.length() - 2));
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
