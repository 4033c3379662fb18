package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's paths of the live room's gifts, scraps to gift, in-room recharge and guards (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * Gifts (Store.gifts, GiftBean's names; giftType 1 normal, 2 big, 3 guard, 4 gold): a send takes
 * price x count diamonds (user "uniZuanshi"), gold coins ("goldCoin") for a gold gift, or the
 * count from the backpack ("backpack", sent as giftType 5). The diamonds' worth is recorded for the
 * rankings (Store.recordGift) and credited to the anchor: star light and income (anchor
 * "starLight", "uniShouyi") of worth x the gift's anchorRatio, anchor experience of the worth; its PK score (PkApi) too; the
 * room keeps the sender's "rewards" and its "liveStarlight". The sender gains 10 experience a
 * diamond (1 a gold coin). A live room hears IM 112 (the gift, with its comboId) and IM 101 (the
 * anchor's star light); the sender hears IM 102 (its diamonds); a gift worth DiscoverApi.BIG_RUNWAY
 * goes round every room on the global runway (IM 109).
 * <p>
 * Guards ("guardConfig": type, name, fee; guards last GUARD_DAYS): the room object keeps "guards"
 * (userId -> guardType), "guardDue" (userId -> end time) and "guardValue" (userId -> diamonds spent
 * on guarding: guards and guard gifts). Buying one credits the anchor like a gift and the room hears
 * IM 107.
 * <p>
 * Scraps buy gifts into the backpack in the scrap shop (CarApi), also open from the gift panel.
 * First-charge packs ("firstChargeBags", by chargeType 1-3 for the 6, 100 and 298 yuan
 * tiers): a user has recharged once one of its recharge orders was paid (RechargeApi), and has
 * taken its pack when it has "firstChargeBagTime".
 */
final class RoomGiftApi {

    /** A refusal the app shows as a toast. */
    static final int CODE_REFUSED = -1;
    /** Too few diamonds for a gift (the panel closes and the room offers recharge). */
    static final int CODE_NO_DIAMONDS = -200003;
    /** Too few gold coins for a gold gift (the panel shows the message in a balance tip). */
    static final int CODE_NO_GOLD = -200020;
    /** The backpack does not hold that many of the gift (the panel reloads the backpack). */
    static final int CODE_PACK_SHORT = -200021;
    static final int GUARD_GIFT = 3;
    static final int GOLD_GIFT = 4;
    static final int PACK_GIFT = 5;
    static final int GUARD_DAYS = 30;
    private static final long DAY = 86400000L;

    private final StubServer server;

    private RoomGiftApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        RoomGiftApi api = new RoomGiftApi(server);
        // The guard gifts and the gold gifts on sale.
        server.route("gift/room/specialGiftList", call -> api.onSale(GUARD_GIFT));
        server.route("gift/room/goldGiftList", call -> api.onSale(GOLD_GIFT));
        // The caller's level, experience and diamonds (userId is the caller).
        server.route("liveroom/enterGiftList", call -> attrs(call.user()));
        // anchorUid, giftId, giftCount, comboId, giftType (5 from the backpack): see the class.
        server.route("gift/room/sendGift", api::send);
        server.route("liveroom/getGuardConfigList", call -> server.store().seed.getAsJsonArray("guardConfig"));
        // guardType, anchorId, fee (the tier's fee as the app shows it): see the class.
        server.route("liveroom/buyGuard", api::buyGuard);
        // The anchor's (userId) guards now, the highest tier and the most guard value first.
        server.route("liveroom/getGuardList", call -> api.guards(call.longParam("userId", 0)));
        // isRecharge 1 once the caller has paid a recharge, isObtain 1 once it took its pack.
        server.route("giftBag/getFirstRechargeGiftBagStatus", call -> {
            JsonObject user = call.user();
            JsonObject status = new JsonObject();
            boolean paid = false;
            for (JsonObject order : RechargeApi.orders(server, call.userId())) {
                paid |= "success".equals(order.get("payStatus").getAsString());
            }
            status.addProperty("isRecharge", paid ? 1 : 0);
            status.addProperty("isObtain", user.has("firstChargeBagTime") ? 1 : 0);
            return status;
        });
        // The goods of a first-charge tier (chargeType), and whether the caller took its pack today.
        server.route("gift/giftBag/getTodayFirstChargeList", call -> {
            JsonObject user = call.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.store().seed.getAsJsonArray("firstChargeBags")) {
                if (e.getAsJsonObject().get("chargeType").getAsInt() == call.intParam("chargeType", 0)) {
                    JsonObject goods = e.getAsJsonObject().deepCopy();
                    if (!goods.get("goodsIcon").getAsString().startsWith("http")) {
                        goods.addProperty("goodsIcon", server.host() + goods.get("goodsIcon").getAsString());
                    }
                    list.add(goods);
                }
            }
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", 1);
            page.addProperty("pageSize", list.size());
            page.addProperty("total", list.size());
            page.add("list", StubServer.GSON.toJsonTree(list));
            page.addProperty("isObtain", number(user, "firstChargeBagTime") >= today);
            return page;
        });
    }

    // ---- gifts ----

    private List<JsonObject> onSale(int giftType) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.store().gifts) {
            for (JsonObject gift : server.store().gifts.values()) {
                if (gift.get("giftStatus").getAsInt() == 1 && gift.get("giftType").getAsInt() == giftType) {
                    list.add(gift);
                }
            }
        }
        return list;
    }

    /** UserAttrInfo: level, experience, the experience of the next level, diamonds. */
    static JsonObject attrs(JsonObject user) {
        int level = user.get("userLevel").getAsInt();
        JsonObject attrs = new JsonObject();
        attrs.addProperty("userLevel", level);
        attrs.addProperty("userEx", user.get("userExp").getAsLong());
        attrs.addProperty("userNextEx", 50L * (level + 1) * (level + 2));
        attrs.addProperty("kucoin", user.get("uniZuanshi").getAsLong());
        return attrs;
    }

    private JsonObject send(Call call) throws ApiException {
        JsonObject user = call.user();
        long userId = call.userId();
        long anchorId = call.longParam("anchorUid", 0);
        JsonObject anchor = server.store().user(anchorId);
        JsonObject room = server.store().rooms.get(anchorId);
        JsonObject gift = server.store().gifts.get(call.intParam("giftId", 0));
        int count = call.intParam("giftCount", 0);
        boolean pack = call.intParam("giftType", 0) == PACK_GIFT;
        if (anchor == null || anchor.get("isAnchor").getAsInt() != 1 || room == null || anchorId == userId) {
            throw new ApiException(CODE_REFUSED, "收礼人不存在");
        }
        if (gift == null || count <= 0) {
            throw new ApiException(CODE_REFUSED, "礼物或数量不对");
        }
        int giftType = gift.get("giftType").getAsInt();
        boolean gold = !pack && giftType == GOLD_GIFT;
        long worth = gold ? 0 : gift.get("giftPrice").getAsLong() * count;
        long balance;
        long goldCoin;
        synchronized (user) {
            if (pack) {
                if (!server.store().takeFromBackpack(user, gift.get("giftId").getAsInt(), count)) {
                    throw new ApiException(CODE_PACK_SHORT, "背包礼物数量不足");
                }
            } else if (gift.get("giftStatus").getAsInt() != 1) {
                throw new ApiException(CODE_REFUSED, "礼物已下架");
            } else if (giftType == GUARD_GIFT && guardType(room, userId) == 0) {
                throw new ApiException(CODE_REFUSED, "开通守护后才能赠送守护礼物");
            } else if (gold) {
                long price = gift.get("giftPrice").getAsLong() * count;
                if (number(user, "goldCoin") < price) {
                    throw new ApiException(CODE_NO_GOLD, "金币不足，做任务可以领取金币");
                }
                user.addProperty("goldCoin", number(user, "goldCoin") - price);
            } else {
                if (user.get("uniZuanshi").getAsLong() < worth) {
                    throw new ApiException(CODE_NO_DIAMONDS, "钻石不足，请充值");
                }
                user.addProperty("uniZuanshi", user.get("uniZuanshi").getAsLong() - worth);
            }
            addExp(user, "userExp", "userLevel", gold ? gift.get("giftPrice").getAsLong() * count : 10 * worth, 50);
            balance = user.get("uniZuanshi").getAsLong();
            goldCoin = number(user, "goldCoin");
        }
        credit(anchor, room, userId, worth, gift.get("anchorRatio").getAsDouble());
        if (giftType == GUARD_GIFT) {
            add(room, "guardValue", userId, worth);
        }
        server.store().recordGift(userId, anchorId, gift.get("giftId").getAsInt(), count, worth);
        PkApi.gift(server, userId, anchorId, worth);
        TaskApi.progress(server, userId, TaskApi.GIFT_SEND, 1);
        if (RoomApi.live(room)) {
            JsonObject message = RoomApi.entity(112, anchorId);
            JsonObject data = RoomApi.info(user);
            for (String field : new String[]{"giftId", "giftName", "iconUrl", "animationUrl"}) {
                data.add(field, gift.get(field));
            }
            data.addProperty("giftType", pack ? PACK_GIFT : giftType);
            data.addProperty("count", count);
            data.addProperty("comboId", call.param("comboId", ""));
            data.addProperty("exp", 10 * worth);
            data.addProperty("winKucoin", 0);
            data.addProperty("anchorId", anchorId);
            data.addProperty("anchorNickName", RoomApi.string(anchor, "nickName"));
            data.addProperty("anchorExp", anchor.get("anchorExp").getAsLong());
            data.addProperty("anchorNextLevelExp", 100L * (anchor.get("anchorLevel").getAsInt() + 1) * (anchor.get("anchorLevel").getAsInt() + 2));
            data.addProperty("guardType", guardType(room, userId));
            data.addProperty("roomManage", RoomApi.in(room, "managers", userId) ? 1 : 0);
            message.add("data", data);
            server.im().postToGroup(String.valueOf(anchorId), message);
            server.im().postToGroup(String.valueOf(anchorId), starlight(anchor));
            DiscoverApi.giftRunway(server, userId, anchorId, gift, count, worth);
        }
        JsonObject assets = RoomApi.entity(102, 0);
        assets.addProperty("data", balance);
        server.im().postToUser(String.valueOf(userId), assets);
        JsonObject result = new JsonObject();
        result.addProperty("balance", balance);
        result.addProperty("gold", goldCoin);
        result.addProperty("winSmallKucoin", 0);
        result.addProperty("winLargeKucoin", 0);
        return result;
    }

    /** The anchor earns worth x ratio star light and income and worth anchor experience; the room keeps the giver's reward. */
    private void credit(JsonObject anchor, JsonObject room, long userId, long worth, double ratio) {
        double starlight = worth * ratio;
        synchronized (anchor) {
            anchor.addProperty("starLight", anchor.get("starLight").getAsDouble() + starlight);
            anchor.addProperty("uniShouyi", anchor.get("uniShouyi").getAsDouble() + starlight);
            if (anchor.has("uniShouyiTotal")) {
                // all it earned, kept apart once some was exchanged or withdrawn (IncomeApi)
                anchor.addProperty("uniShouyiTotal", anchor.get("uniShouyiTotal").getAsDouble() + starlight);
            }
            addExp(anchor, "anchorExp", "anchorLevel", worth, 100);
        }
        synchronized (room) {
            room.addProperty("liveStarlight", (room.has("liveStarlight") ? room.get("liveStarlight").getAsDouble() : 0) + starlight);
        }
        add(room, "rewards", userId, worth);
    }

    /** Experience up by exp; the level follows (step x n x (n+1) to reach level n, 120 at most). */
    private static void addExp(JsonObject user, String expField, String levelField, long exp, long step) {
        long total = number(user, expField) + exp;
        int level = user.get(levelField).getAsInt();
        while (level < 120 && total >= step * (level + 1) * (level + 2)) {
            level++;
        }
        user.addProperty(expField, total);
        user.addProperty(levelField, level);
    }

    /** IM 101: the anchor's star light (also its heat) and its rank among the anchors. */
    private JsonObject starlight(JsonObject anchor) {
        int rank = 1;
        synchronized (server.store().users) {
            for (JsonObject other : server.store().users.values()) {
                if (other.get("isAnchor").getAsInt() == 1 && other.get("starLight").getAsDouble() > anchor.get("starLight").getAsDouble()) {
                    rank++;
                }
            }
        }
        JsonObject message = RoomApi.entity(101, anchor.get("userId").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("dayRank", rank);
        data.addProperty("starLight", anchor.get("starLight").getAsDouble());
        data.addProperty("sunLight", anchor.get("starLight").getAsDouble());
        data.addProperty("sunlightRank", rank);
        message.add("data", data);
        return message;
    }

    // ---- guards ----

    /** The user's guard of the room now (0: none, or it ran out). */
    static int guardType(JsonObject room, long userId) {
        JsonObject due = room.has("guardDue") ? room.getAsJsonObject("guardDue") : new JsonObject();
        String key = String.valueOf(userId);
        return due.has(key) && due.get(key).getAsLong() > System.currentTimeMillis() ? RoomApi.guardType(room, userId) : 0;
    }

    private JsonObject buyGuard(Call call) throws ApiException {
        JsonObject user = call.user();
        long userId = call.userId();
        long anchorId = call.longParam("anchorId", 0);
        JsonObject anchor = server.store().user(anchorId);
        JsonObject room = server.store().rooms.get(anchorId);
        if (anchor == null || room == null || anchorId == userId) {
            throw new ApiException(CODE_REFUSED, "主播不存在");
        }
        JsonObject tier = null;
        for (JsonElement e : server.store().seed.getAsJsonArray("guardConfig")) {
            tier = e.getAsJsonObject().get("type").getAsInt() == call.intParam("guardType", 0) ? e.getAsJsonObject() : tier;
        }
        if (tier == null || tier.get("fee").getAsLong() != call.longParam("fee", 0)) {
            throw new ApiException(CODE_REFUSED, "守护类型或价格不对");
        }
        long fee = tier.get("fee").getAsLong();
        int type = tier.get("type").getAsInt();
        long balance;
        synchronized (user) {
            if (user.get("uniZuanshi").getAsLong() < fee) {
                throw new ApiException(RoomApi.CODE_NO_BALANCE, "钻石不足，请充值");
            }
            balance = user.get("uniZuanshi").getAsLong() - fee;
            user.addProperty("uniZuanshi", balance);
        }
        long due;
        int held;
        synchronized (room) {
            held = guardType(room, userId);
            JsonObject dues = room.has("guardDue") ? room.getAsJsonObject("guardDue") : new JsonObject();
            due = Math.max(System.currentTimeMillis(), held > 0 ? dues.get(String.valueOf(userId)).getAsLong() : 0) + GUARD_DAYS * DAY;
            dues.addProperty(String.valueOf(userId), due);
            room.add("guardDue", dues);
            JsonObject guards = room.has("guards") ? room.getAsJsonObject("guards") : new JsonObject();
            guards.addProperty(String.valueOf(userId), Math.max(held, type));
            room.add("guards", guards);
        }
        add(room, "guardValue", userId, fee);
        credit(anchor, room, userId, fee, tier.get("anchorRatio").getAsDouble());
        if (RoomApi.live(room)) {
            JsonObject message = RoomApi.entity(107, anchorId);
            JsonObject data = RoomApi.info(user);
            data.add("guardName", tier.get("name"));
            data.addProperty("guardType", type);
            data.addProperty("highGuardType", Math.max(held, type));
            data.addProperty("anchorId", anchorId);
            data.addProperty("anchorExp", anchor.get("anchorExp").getAsLong());
            data.addProperty("anchorNextLevelExp", 100L * (anchor.get("anchorLevel").getAsInt() + 1) * (anchor.get("anchorLevel").getAsInt() + 2));
            message.add("data", data);
            server.im().postToGroup(String.valueOf(anchorId), message);
        }
        JsonObject assets = RoomApi.entity(102, 0);
        assets.addProperty("data", balance);
        server.im().postToUser(String.valueOf(userId), assets);
        JsonObject result = new JsonObject();
        result.addProperty("guardType", Math.max(held, type));
        result.addProperty("dueTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(due)));
        return result;
    }

    /** RoomOnlineListBean objects of the anchor's guards now. */
    private List<JsonObject> guards(long anchorId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject room = server.store().rooms.get(anchorId);
        if (room == null || !room.has("guards")) {
            return list;
        }
        JsonObject values = room.has("guardValue") ? room.getAsJsonObject("guardValue") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : room.getAsJsonObject("guards").entrySet()) {
            long userId = Long.parseLong(e.getKey());
            JsonObject user = server.store().user(userId);
            if (user == null || guardType(room, userId) == 0) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("uid", userId);
            bean.addProperty("nickname", RoomApi.string(user, "nickName"));
            bean.addProperty("avatar", RoomApi.string(user, "avatarUrl"));
            bean.addProperty("sex", user.get("sex").getAsInt());
            bean.addProperty("userLevel", user.get("userLevel").getAsInt());
            bean.addProperty("anchorLevel", user.get("anchorLevel").getAsInt());
            bean.addProperty("guardType", guardType(room, userId));
            bean.addProperty("guardValue", values.has(e.getKey()) ? values.get(e.getKey()).getAsLong() : 0);
            list.add(bean);
        }
        list.sort((a, b) -> a.get("guardType").getAsInt() != b.get("guardType").getAsInt()
                ? b.get("guardType").getAsInt() - a.get("guardType").getAsInt()
                : Long.compare(b.get("guardValue").getAsLong(), a.get("guardValue").getAsLong()));
        return list;
    }

    // ---- helpers ----

    /** Adds amount to the userId's number in the room object's map (e.g. "rewards"). */
    private static void add(JsonObject room, String key, long userId, long amount) {
        synchronized (room) {
            JsonObject map = room.has(key) ? room.getAsJsonObject(key) : new JsonObject();
            String id = String.valueOf(userId);
            map.addProperty(id, (map.has(id) ? map.get(id).getAsDouble() : 0) + amount);
            room.add(key, map);
        }
    }

    private static long number(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsLong() : 0;
    }
}
