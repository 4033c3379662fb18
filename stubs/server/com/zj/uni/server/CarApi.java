package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's paths of the car centre and the scrap shop (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * Cars (seed.json "cars", in CarBean's names): those with status 1 are on sale, at carBuyFee's
 * prices in diamonds for 1, 3 or 6 months (buyN for a car the owner doesn't hold, renewN to lengthen
 * one it holds); isRenew 1 marks a special car that is not sold. A user's garage is its "cars"
 * ({carId, expireTime, carStatus}; seed "userCars" gives daysLeft): carStatus 0 is the mount in
 * use (at most one, also kept as the user's carName / carUrl, which the room's enter message
 * shows), 1 not in use, and a car past its expireTime is answered as 2 (expired; it can't be used).
 * Buying takes the diamonds from the buyer (too few: refused, nothing changes; the buyer's IM client
 * hears IM 102) and puts the car, or the months, in the garage of the buyer or of the user it is
 * given to; a new car becomes the mount when its owner has none.
 * <p>
 * Scraps ({@link Store#scraps}): a backpack gift with a rate in "debrisDecompose" breaks into that
 * many scraps each; "debrisExchange" gives the scraps that buy one of a gift into the backpack. Both
 * are recorded for the histories.
 */
final class CarApi {

    /** A refusal the app shows as a toast. */
    static final int CODE_REFUSED = -1;
    /** The car is not for sale. */
    static final int CODE_NOT_FOR_SALE = -100000;
    /** Too few diamonds (the app offers recharge). */
    static final int CODE_NO_DIAMONDS = -200003;
    private static final long DAY = 86400000L;

    private final StubServer server;
    /** Break-downs and exchanges, oldest first: {userId, createTime, goodsName, goodsNum, debrisNum}. */
    private final List<JsonObject> decomposed = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final List<JsonObject> exchanged = Collections.synchronizedList(new ArrayList<JsonObject>());

    private CarApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        CarApi api = new CarApi(server);
        for (JsonElement e : server.store().seed.getAsJsonArray("userCars")) {
            JsonObject seeded = e.getAsJsonObject();
            api.garage(server.store().user(seeded.get("userId").getAsLong()))
                    .add(api.held(seeded.get("carId").getAsInt(), System.currentTimeMillis() + seeded.get("daysLeft").getAsLong() * DAY, 1));
        }
        // The cars on sale, by sortId: type 0 all of them, another type those of that type (3 is
        // the car centre's front-page zone); pageIndex from 1, pageSize.
        server.route("gift/carConfig/getList", call -> {
            JsonObject user = call.user();
            int type = call.intParam("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.store().seed.getAsJsonArray("cars")) {
                JsonObject car = e.getAsJsonObject();
                if (car.get("status").getAsInt() == 1 && (type == 0 || car.get("type").getAsInt() == type)) {
                    list.add(api.config(car, user));
                }
            }
            list.sort((a, b) -> Integer.compare(a.get("sortId").getAsInt(), b.get("sortId").getAsInt()));
            return page(list, call.intParam("pageIndex", 1), call.intParam("pageSize", 20));
        });
        // One car (id), with whether the caller holds it and till when.
        server.route("gift/carConfig/getCarConfig", call -> api.config(api.car(call.intParam("id", 0)), call.user()));
        // The caller's cars, in the order it got them (pageNum from 1, pageSize).
        server.route("gift/userCar/myCarList", call -> api.myCars(call.user(), call.intParam("pageNum", 1), call.intParam("pageSize", 20)));
        // carId: the caller's car becomes its mount, or stops being it; the reply is a page of its cars.
        server.route("gift/userCar/changeCar", call -> {
            JsonObject user = call.user();
            int carId = call.intParam("carId", 0);
            synchronized (user) {
                JsonObject held = api.heldCar(user, carId);
                if (held == null) {
                    throw new ApiException(CODE_REFUSED, "未拥有该座驾");
                }
                if (held.get("expireTime").getAsLong() <= System.currentTimeMillis()) {
                    throw new ApiException(CODE_REFUSED, "座驾已过期");
                }
                if (held.get("carStatus").getAsInt() == 0) {
                    held.addProperty("carStatus", 1);
                    api.mount(user, null);
                } else {
                    for (JsonElement e : api.garage(user)) {
                        e.getAsJsonObject().addProperty("carStatus", 1);
                    }
                    held.addProperty("carStatus", 0);
                    api.mount(user, api.car(carId));
                }
            }
            return api.myCars(user, call.intParam("pageNum", 1), call.intParam("pageSize", 20));
        });
        // targetUserId, carId: the user a car would be given to (its nickName) and whether it holds the car.
        server.route("gift/userCar/giveConfirm", call -> {
            call.userId();
            JsonObject target = server.store().user(call.longParam("targetUserId", 0));
            if (target == null) {
                throw new ApiException(CODE_REFUSED, "该用户不存在");
            }
            JsonObject car = api.config(api.car(call.intParam("carId", 0)), target);
            car.addProperty("nickName", target.get("nickName").getAsString());
            return car;
        });
        // userId (the caller), carId, buyDate (1, 2, 3: 1, 3, 6 months), targetUserId (0: for the
        // caller itself): see the class. The reply is the car as its new owner holds it.
        server.route("gift/userCar/buyCar", api::buy);
        // The caller's scraps and the backpack gifts it can break, each with its rate and count held.
        server.route("gift/backpack/getDecomposeGiftList", call -> {
            JsonObject user = call.user();
            JsonArray list = new JsonArray();
            synchronized (user) {
                for (JsonElement e : user.has("backpack") ? user.getAsJsonArray("backpack") : new JsonArray()) {
                    int giftId = e.getAsJsonObject().get("giftId").getAsInt();
                    JsonObject rate = rate("debrisDecompose", server.store().seed, giftId);
                    if (rate != null) {
                        JsonObject gift = server.store().gifts.get(giftId).deepCopy();
                        gift.add("debrisNum", rate.get("debrisNum"));
                        gift.addProperty("num", server.store().inBackpack(user, giftId));
                        gift.addProperty("isdecompose", 1);
                        list.add(gift);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("debrisNum", server.store().scraps(user));
            data.add("giftInfoList", list);
            return data;
        });
        // giftId, num: num of the backpack gift become num x its rate in scraps (debrisNum, the
        // rate the app showed, is the server's own).
        server.route("gift/backpack/decomposeGift", call -> {
            JsonObject user = call.user();
            int giftId = call.intParam("giftId", 0);
            int num = call.intParam("num", 0);
            JsonObject rate = rate("debrisDecompose", server.store().seed, giftId);
            if (rate == null) {
                throw new ApiException(CODE_REFUSED, "该礼物不能分解");
            }
            long scraps = rate.get("debrisNum").getAsLong() * num;
            synchronized (user) {
                if (!server.store().takeFromBackpack(user, giftId, num)) {
                    throw new ApiException(CODE_REFUSED, "礼物数量不足");
                }
                server.store().addScraps(user, scraps);
            }
            api.decomposed.add(record(call.userId(), server.store().gifts.get(giftId), num, scraps));
            return true;
        });
        server.route("gift/backpack/decomposeGiftRecord", call -> api.records(api.decomposed, call));
        // The gifts scraps buy, each with its price, and the caller's scraps.
        server.route("gift/debris/getDebrisExchangeList", call -> {
            JsonObject user = call.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : server.store().seed.getAsJsonArray("debrisExchange")) {
                JsonObject gift = server.store().gifts.get(e.getAsJsonObject().get("giftId").getAsInt()).deepCopy();
                gift.add("debrisNum", e.getAsJsonObject().get("debrisNum"));
                list.add(gift);
            }
            JsonObject data = new JsonObject();
            data.addProperty("debrisNum", server.store().scraps(user));
            data.add("giftInfoList", list);
            return data;
        });
        // giftId, exchangeNum (the scraps paid, a whole number of the gift's price): that many of
        // the gift go into the backpack; the reply is the scraps left.
        server.route("gift/debris/exchangeGift", call -> {
            JsonObject user = call.user();
            int giftId = call.intParam("giftId", 0);
            JsonObject offer = rate("debrisExchange", server.store().seed, giftId);
            if (offer == null) {
                throw new ApiException(CODE_REFUSED, "该礼物不能兑换");
            }
            long price = offer.get("debrisNum").getAsLong();
            long paid = call.longParam("exchangeNum", 0);
            if (paid <= 0 || paid % price != 0) {
                throw new ApiException(CODE_REFUSED, "兑换数量不对");
            }
            JsonObject data = new JsonObject();
            synchronized (user) {
                if (!server.store().addScraps(user, -paid)) {
                    throw new ApiException(CODE_REFUSED, "碎片不足");
                }
                server.store().addToBackpack(user, giftId, paid / price);
                data.addProperty("debrisNum", server.store().scraps(user));
            }
            api.exchanged.add(record(call.userId(), server.store().gifts.get(giftId), paid / price, paid));
            return data;
        });
        server.route("gift/debris/exchangeRecord", call -> api.records(api.exchanged, call));
        // The scrap shop's rules page (the app's rule dialog): the rates and prices above.
        server.route("agreement/xieyi/exchange-rule.html", call -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>碎片说明</title></head><body><h3>礼物分解</h3>");
            for (JsonElement e : server.store().seed.getAsJsonArray("debrisDecompose")) {
                page.append("<p>").append(server.store().gifts.get(e.getAsJsonObject().get("giftId").getAsInt()).get("giftName").getAsString())
                        .append(" x1 = ").append(e.getAsJsonObject().get("debrisNum").getAsLong()).append(" 碎片</p>");
            }
            page.append("<h3>碎片兑换</h3>");
            for (JsonElement e : server.store().seed.getAsJsonArray("debrisExchange")) {
                page.append("<p>").append(e.getAsJsonObject().get("debrisNum").getAsLong()).append(" 碎片 = ")
                        .append(server.store().gifts.get(e.getAsJsonObject().get("giftId").getAsInt()).get("giftName").getAsString()).append(" x1</p>");
            }
            return new StubServer.Raw(200, "text/html; charset=UTF-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private JsonObject buy(Call call) throws ApiException {
        JsonObject buyer = call.user();
        long buyerId = call.userId();
        if (call.longParam("userId", buyerId) != buyerId) {
            throw new ApiException(CODE_REFUSED, "用户信息有误");
        }
        long targetId = call.longParam("targetUserId", 0);
        JsonObject owner = targetId == 0 ? buyer : server.store().user(targetId);
        if (owner == null) {
            throw new ApiException(CODE_REFUSED, "该用户不存在");
        }
        if (targetId == buyerId) {
            throw new ApiException(CODE_REFUSED, "不可赠送自己");
        }
        int months = new int[]{0, 1, 3, 6, 0}[Math.max(0, Math.min(4, call.intParam("buyDate", 0)))];
        JsonObject car = car(call.intParam("carId", 0));
        if (car.get("status").getAsInt() != 1 || car.get("isRenew").getAsInt() != 0 || !car.has("carBuyFee") || months == 0) {
            throw new ApiException(CODE_NOT_FOR_SALE, "无法购买此座驾");
        }
        long now = System.currentTimeMillis();
        long balance;
        // the buyer's lock, then the owner's (one lock when the same), as one change
        synchronized (buyer) {
            synchronized (owner) {
                JsonObject held = heldCar(owner, car.get("id").getAsInt());
                boolean holding = held != null && held.get("expireTime").getAsLong() > now;
                long price = car.getAsJsonObject("carBuyFee").get((holding ? "renew" : "buy") + months).getAsLong();
                balance = buyer.get("uniZuanshi").getAsLong();
                if (balance < price) {
                    throw new ApiException(CODE_NO_DIAMONDS, "余额不足");
                }
                balance -= price;
                buyer.addProperty("uniZuanshi", balance);
                long from = holding ? held.get("expireTime").getAsLong() : now;
                long until = Instant.ofEpochMilli(from).atZone(ZoneId.systemDefault()).plusMonths(months).toInstant().toEpochMilli();
                if (held == null) {
                    held = held(car.get("id").getAsInt(), until, 1);
                    garage(owner).add(held);
                }
                held.addProperty("expireTime", until);
                if (!holding && mountOf(owner) == null) {
                    held.addProperty("carStatus", 0);
                    mount(owner, car);
                }
            }
        }
        JsonObject assets = new JsonObject();
        assets.addProperty("retCode", 102);
        assets.addProperty("groupId", 0);
        assets.addProperty("data", balance);
        server.im().postToUser(String.valueOf(buyerId), assets);
        return config(car, owner);
    }

    /** The car of the id. */
    private JsonObject car(int id) throws ApiException {
        JsonObject car = rate("cars", server.store().seed, id);
        if (car == null) {
            throw new ApiException(CODE_REFUSED, "座驾不存在");
        }
        return car;
    }

    /** The car as the user sees it: its config, and whether the user holds it (purchased) and till when. */
    private JsonObject config(JsonObject car, JsonObject user) {
        JsonObject config = car.deepCopy();
        config.addProperty("urlIcon", absolute(car.get("urlIcon").getAsString()));
        config.addProperty("urlAnimation", absolute(car.get("urlAnimation").getAsString()));
        synchronized (user) {
            JsonObject held = heldCar(user, car.get("id").getAsInt());
            long expireTime = held == null ? 0 : held.get("expireTime").getAsLong();
            config.addProperty("purchased", expireTime > System.currentTimeMillis());
            config.addProperty("expireTime", expireTime);
        }
        return config;
    }

    /** A page of the user's cars, in CarBean's names for an owned car. */
    private JsonObject myCars(JsonObject user, int pageNum, int pageSize) throws ApiException {
        List<JsonObject> list = new ArrayList<>();
        synchronized (user) {
            for (JsonElement e : garage(user)) {
                JsonObject held = e.getAsJsonObject();
                JsonObject car = car(held.get("carId").getAsInt());
                boolean expired = held.get("expireTime").getAsLong() <= System.currentTimeMillis();
                if (expired && held.get("carStatus").getAsInt() == 0) {
                    held.addProperty("carStatus", 1);
                    mount(user, null);
                }
                JsonObject mine = new JsonObject();
                mine.addProperty("carId", held.get("carId").getAsInt());
                mine.addProperty("carName", car.get("name").getAsString());
                mine.addProperty("carIcon", absolute(car.get("urlIcon").getAsString()));
                mine.addProperty("urlAnimation", absolute(car.get("urlAnimation").getAsString()));
                mine.addProperty("carType", car.get("isSpecial").getAsInt());
                mine.addProperty("carPrice", car.has("carBuyFee") ? car.getAsJsonObject("carBuyFee").get("renew1").getAsString() : "");
                mine.addProperty("carStatus", expired ? 2 : held.get("carStatus").getAsInt());
                mine.addProperty("expireTime", held.get("expireTime").getAsLong());
                list.add(mine);
            }
        }
        return page(list, pageNum, pageSize);
    }

    private JsonArray garage(JsonObject user) {
        synchronized (user) {
            if (!user.has("cars")) {
                user.add("cars", new JsonArray());
            }
            return user.getAsJsonArray("cars");
        }
    }

    private JsonObject held(int carId, long expireTime, int carStatus) {
        JsonObject held = new JsonObject();
        held.addProperty("carId", carId);
        held.addProperty("expireTime", expireTime);
        held.addProperty("carStatus", carStatus);
        return held;
    }

    /** The user's entry of the car, or null. */
    private JsonObject heldCar(JsonObject user, int carId) {
        for (JsonElement e : garage(user)) {
            if (e.getAsJsonObject().get("carId").getAsInt() == carId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's mount (an unexpired car in use), or null. */
    private JsonObject mountOf(JsonObject user) {
        for (JsonElement e : garage(user)) {
            JsonObject held = e.getAsJsonObject();
            if (held.get("carStatus").getAsInt() == 0 && held.get("expireTime").getAsLong() > System.currentTimeMillis()) {
                return held;
            }
        }
        return null;
    }

    /** The car the user rides into rooms on (null: none), as the room's enter message reads it. */
    private void mount(JsonObject user, JsonObject car) {
        user.addProperty("carName", car == null ? "" : car.get("name").getAsString());
        user.addProperty("carUrl", car == null ? "" : absolute(car.get("urlAnimation").getAsString()));
    }

    /** The entry of the list (seed key) whose giftId, or id for cars, is the id; or null. */
    private static JsonObject rate(String key, JsonObject seed, int id) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get(entry.has("giftId") ? "giftId" : "id").getAsInt() == id) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject record(long userId, JsonObject gift, long num, long scraps) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("goodsName", gift.get("giftName").getAsString());
        record.addProperty("goodsNum", num);
        record.addProperty("debrisNum", scraps);
        return record;
    }

    /** A page (pageIndex from 1, pageSize) of the caller's records, newest first. */
    private JsonObject records(List<JsonObject> records, Call call) throws ApiException {
        long userId = call.userId();
        List<JsonObject> mine = new ArrayList<>();
        synchronized (records) {
            for (JsonObject record : records) {
                if (record.get("userId").getAsLong() == userId) {
                    mine.add(0, record);
                }
            }
        }
        return page(mine, call.intParam("pageIndex", 1), call.intParam("pageSize", 20));
    }

    /** The page in DataPageListResult's names: pageNum, pageSize, total, number (of pages), list. */
    private static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, pageNum - 1) * Math.max(1, pageSize));
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", all.size());
        page.addProperty("number", (all.size() + Math.max(1, pageSize) - 1) / Math.max(1, pageSize));
        page.add("list", StubServer.GSON.toJsonTree(all.subList(from, Math.min(all.size(), from + Math.max(1, pageSize)))));
        return page;
    }

    private String absolute(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : server.host() + url;
    }
}
