package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.util.DesUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's paths of the wallet's recharge, recharge records and assets (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * A recharge order (payment/order/ali, /webchat, /unionpayApp, or a package picked on the web
 * recharge page share/vipcn/payCenter.html) is made unpaid ("NOTICING", as PayListBean's sample)
 * for the amount in yuan, worth amount * 100 diamonds. The order's pay platform (Alipay, WeChat
 * Pay, UnionPay) tells the server when it was paid; here only a test does, through
 * {@link #paid}: the order turns "success", the diamonds go to the user's balance, the user's IM
 * client gets the new balance (IM102UserAssets) and the recharge counts toward the recharge task.
 * An unpaid order changes no balance. payment/order/history lists the user's orders, newest first.
 */
public final class RechargeApi {

    /** An amount that is no number, not above 0 or above the app's 10000 yuan. */
    static final int CODE_BAD_AMOUNT = -1;
    static final double MAX_AMOUNT = 10000;

    private static final Map<StubServer, RechargeApi> APIS = Collections.synchronizedMap(new WeakHashMap<StubServer, RechargeApi>());

    private final StubServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    /** The orders made, oldest first, in PayListBean's names (and amount, diamonds). */
    private final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<JsonObject>());

    private RechargeApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        RechargeApi api = new RechargeApi(server);
        APIS.put(server, api);
        if (server.store().seed.has("rechargeOrders")) {
            for (JsonElement e : server.store().seed.getAsJsonArray("rechargeOrders")) {
                JsonObject seeded = e.getAsJsonObject();
                JsonObject order = api.newOrder(seeded.get("userId").getAsLong(), seeded.get("payChannel").getAsString(),
                        seeded.get("amount").getAsDouble());
                long time = System.currentTimeMillis() - seeded.get("daysAgo").getAsLong() * 86400000L;
                order.addProperty("payTimestamp", time);
                if (seeded.get("paid").getAsBoolean()) {
                    order.addProperty("payStatus", "success");
                    order.addProperty("endTimestamp", time);
                }
            }
        }
        // Alipay: the url of the order's H5 pay page (AliPaywebFragment loads it and hands the
        // Alipay cashier it leads to to the Alipay SDK).
        server.route("payment/order/ali", call -> {
            JsonObject order = api.order(call.userId(), "支付宝", call.param("amount"));
            return server.host() + "pay/ali/" + order.get("uniOrderId").getAsString();
        });
        // WeChat Pay: the PayReq's fields, DES-encrypted with the secret the app is configured with.
        server.route("payment/order/webchat", call -> {
            JsonObject order = api.order(call.userId(), "微信", call.param("amount"));
            JsonObject req = new JsonObject();
            req.addProperty("appid", keyConfig.WEIXIN_ID);
            req.addProperty("partnerid", "uni");
            req.addProperty("prepayid", order.get("uniOrderId").getAsString());
            req.addProperty("noncestr", Long.toHexString(order.get("id").getAsLong() * 7919));
            req.addProperty("timestamp", String.valueOf(order.get("payTimestamp").getAsLong() / 1000));
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("sign", Integer.toHexString(req.toString().hashCode()));
            return DesUtil.encrypt(req.toString(), keyConfig.WEIXIN_APISECKET);
        });
        // UnionPay: the order's transaction number (tn) for the UnionPay plugin, as JSON text.
        server.route("payment/order/unionpayApp", call -> {
            JsonObject order = api.order(call.userId(), "银联", call.param("amount"));
            JsonObject tn = new JsonObject();
            tn.addProperty("tn", order.get("uniOrderId").getAsString());
            return tn.toString();
        });
        server.route("payment/order/history", call -> {
            long userId = call.userId();
            List<JsonObject> mine = new ArrayList<>();
            synchronized (api.orders) {
                for (JsonObject order : api.orders) {
                    if (order.get("userId").getAsLong() == userId) {
                        mine.add(0, order);
                    }
                }
            }
            int pageNum = Math.max(1, call.intParam("pageNum", 1));
            int pageSize = Math.max(1, call.intParam("pageSize", 20));
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", pageNum);
            page.addProperty("pageSize", pageSize);
            page.addProperty("total", mine.size());
            page.addProperty("number", (mine.size() + pageSize - 1) / pageSize);
            page.add("list", StubServer.GSON.toJsonTree(mine.subList(Math.min((pageNum - 1) * pageSize, mine.size()),
                    Math.min(pageNum * pageSize, mine.size()))));
            return page;
        });
        // The H5 pay page of an Alipay order: it sends the browser on to Alipay's cashier.
        server.route("pay/ali/{orderId}", call -> {
            JsonObject order = api.find(call.pathParam("orderId"));
            return order == null ? html(404, "订单不存在") : api.cashierPage(order);
        });
        // The web recharge page (RechargeWebFragment): the user of the userId and accessToken it is
        // opened with, the balance, and the packages; a package makes an order (share/vipcn/pay).
        server.route("share/vipcn/payCenter.html", call -> {
            JsonObject user = api.webUser(call);
            if (user == null) {
                return html(200, "<p>请先登录</p>");
            }
            StringBuilder page = new StringBuilder("<p>" + user.get("nickName").getAsString() + "</p><p>钻石余额 <b id=\"balance\">"
                    + user.get("uniZuanshi").getAsLong() + "</b></p>");
            for (int yuan : new int[]{6, 30, 100, 598, 1598, 2980}) {
                page.append("<p><a href=\"").append(server.host()).append("share/vipcn/pay?userId=").append(call.param("userId"))
                        .append("&accessToken=").append(call.param("accessToken")).append("&amount=").append(yuan).append("\">")
                        .append(yuan * 100).append("钻石 ¥").append(yuan).append("</a></p>");
            }
            return html(200, page.toString());
        });
        // A package picked on the web recharge page: an Alipay order, and on to Alipay's cashier.
        server.route("share/vipcn/pay", call -> {
            JsonObject user = api.webUser(call);
            if (user == null) {
                return html(200, "<p>请先登录</p>");
            }
            return api.cashierPage(api.order(user.get("userId").getAsLong(), "支付宝", call.param("amount")));
        });
    }

    /**
     * The pay platform tells the server the order was paid (only a test does, here): the order
     * turns "success" and its diamonds go to its user, once.
     *
     * @return false when there is no such order or it was paid already
     */
    public static boolean paid(StubServer server, String uniOrderId) {
        RechargeApi api = APIS.get(server);
        JsonObject order = api.find(uniOrderId);
        if (order == null) {
            return false;
        }
        long userId = order.get("userId").getAsLong();
        JsonObject user = server.store().user(userId);
        long balance;
        synchronized (order) {
            if ("success".equals(order.get("payStatus").getAsString())) {
                return false;
            }
            order.addProperty("payStatus", "success");
            order.addProperty("endTimestamp", System.currentTimeMillis());
            synchronized (user) {
                balance = user.get("uniZuanshi").getAsLong() + order.get("diamonds").getAsLong();
                user.addProperty("uniZuanshi", balance);
            }
        }
        JsonObject assets = new JsonObject();
        assets.addProperty("retCode", 102);
        assets.addProperty("groupId", 0);
        assets.addProperty("data", balance);
        server.im().postToUser(String.valueOf(userId), assets);
        TaskApi.progress(server, userId, TaskApi.RECHARGE, 1);
        return true;
    }

    /** The orders of the user, oldest first. */
    public static List<JsonObject> orders(StubServer server, long userId) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (APIS.get(server).orders) {
            for (JsonObject order : APIS.get(server).orders) {
                if (order.get("userId").getAsLong() == userId) {
                    mine.add(order);
                }
            }
        }
        return mine;
    }

    /** A new unpaid order of the user for the amount (yuan, as the app sends it). */
    private JsonObject order(long userId, String channel, String amount) throws ApiException {
        double yuan;
        try {
            yuan = Double.parseDouble(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(CODE_BAD_AMOUNT, "充值金额不正确");
        }
        if (!(yuan > 0)) {
            throw new ApiException(CODE_BAD_AMOUNT, "充值金额不能为0");
        }
        if (yuan > MAX_AMOUNT) {
            throw new ApiException(CODE_BAD_AMOUNT, "单笔充值不能超过10000元");
        }
        return newOrder(userId, channel, yuan);
    }

    private JsonObject newOrder(long userId, String channel, double yuan) {
        long id = ids.incrementAndGet();
        long diamonds = Math.round(yuan * 100);
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("uniOrderId", String.format(Locale.ROOT, "%tY%<tm%<td%<tH%<tM%<tS%d", now, id));
        order.addProperty("userId", userId);
        order.addProperty("payChannel", channel);
        order.addProperty("amount", yuan);
        order.addProperty("diamonds", diamonds);
        order.addProperty("rechargeAmout", "CNY" + String.format(Locale.ROOT, "%.2f", yuan));
        order.addProperty("targetKucoinIncome", String.valueOf(diamonds));
        order.addProperty("payTimestamp", now);
        order.addProperty("endTimestamp", 0);
        order.addProperty("payStatus", "NOTICING");
        orders.add(order);
        return order;
    }

    private JsonObject find(String uniOrderId) {
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("uniOrderId").getAsString().equals(uniOrderId)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The user the web page is opened for: its userId with an accessToken the server issued to it, or null. */
    private JsonObject webUser(Call call) {
        Long userId = server.store().userIdForToken(call.param("accessToken"));
        return userId == null || !String.valueOf(userId).equals(call.param("userId")) ? null : server.store().user(userId);
    }

    /** A page that sends the browser on to Alipay's cashier for the order. */
    private StubServer.Raw cashierPage(JsonObject order) {
        String cashier = "https://mclient.alipay.com/cashier/mobilepay.htm?out_trade_no=" + order.get("uniOrderId").getAsString()
                + "&total_fee=" + String.format(Locale.ROOT, "%.2f", order.get("amount").getAsDouble());
        return html(200, "<p>正在前往支付宝…</p><script>window.location.href=\"" + cashier + "\";</script>");
    }

    private static StubServer.Raw html(int status, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><title>钻石充值</title></head><body>" + body + "</body></html>";
        return new StubServer.Raw(status, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
