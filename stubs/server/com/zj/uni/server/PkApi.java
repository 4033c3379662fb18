package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server's paths of PK battles, co-hosting and room missions (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * PK settings: an anchor's "randomPk" / "invitePk" (0 on, 1 off; on when absent). An anchor may
 * PK when live, of anchor level 2 or more, while PK is switched on (systemConfig type 3
 * "pk_switch"), and when not in a PK, an invitation or a mic link. sponsorPK invites an anchor
 * (byPKAnchorId, whose invite PK is on) or, with 0, matches a free live anchor whose random PK is
 * on; the anchors' apps then talk over IM 130 (C2C). The invited one refuses by rejectPK; either
 * withdraws by cancelPK. beginPK (from either side, once accepted) starts the PK: the inviter is
 * "anchorId", the invited "byPKAnchorId", both rooms' groups hear IM 129 with the PK (Store.pks,
 * PKStageInfoBean's names), whose stages last seed.json "pkConfig" (prepareTime, scoringTime,
 * countTime, punishTime seconds). Gifts to either anchor in the scoring stage ({@link #gift}) are
 * its score (diamonds), the giver one of its backers; both groups hear IM 132. When scoring ends
 * the server settles it: the higher score wins (the invited side on a tie, as the app reckons),
 * Store.recordPk records it for the boards and both groups hear IM 131 (type 3); the PK ends
 * after the count and punish stages. cancelPK during a PK is a surrender (IM 131 type 1, the
 * other side wins); after the settling it ends the punishment early (IM 131 type 2).
 * <p>
 * Co-hosting: the viewer and the anchor agree over IM 116 / 115 (C2C, the apps); the streams are
 * RoomApi's (pusherApply, updateRoomPusher, getRoomPushers). mergeStream marks the co-host whose
 * stream the anchor mixes into the room, cancelStream ends it.
 */
final class PkApi {

    static final int CODE_REFUSED = -1;
    /** No PK between the anchors (getPKTime): the app ignores it. */
    static final int CODE_NO_PK = -400038;
    /** An invitation not begun within this time is gone. */
    static final long INVITE_MS = 60 * 1000;
    private static final Map<StubServer, WeakReference<PkApi>> APIS = Collections.synchronizedMap(new WeakHashMap<StubServer, WeakReference<PkApi>>());

    private final StubServer server;
    /** inviter -> {from, to, time} */
    private final Map<Long, JsonObject> invites = new HashMap<>();
    /** Ends the stages of the PKs (of every server of this JVM: one thread). */
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stub-pk-clock");
        thread.setDaemon(true);
        return thread;
    });
    private final Random random = new Random();

    private PkApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        PkApi api = new PkApi(server);
        APIS.put(server, new WeakReference<>(api));
        // The caller's switches: randomPk and invitePk, 0 on and 1 off.
        server.route("liveroom/pk/getPKSetting", call -> {
            JsonObject user = call.user();
            JsonObject setting = new JsonObject();
            setting.addProperty("randomPk", switchOf(user, "randomPk"));
            setting.addProperty("invitePk", switchOf(user, "invitePk"));
            return setting;
        });
        // operType 0 the random switch, 1 the invite one; switchType 0 on, 1 off.
        server.route("liveroom/pk/setPKSetting", call -> {
            JsonObject user = call.user();
            int type = call.intParam("switchType", -1);
            if (user.get("isAnchor").getAsInt() != 1 || (type != 0 && type != 1)) {
                throw new ApiException(CODE_REFUSED, "设置失败");
            }
            synchronized (user) {
                user.addProperty(call.intParam("operType", 0) == 1 ? "invitePk" : "randomPk", type);
            }
            return true;
        });
        server.route("liveroom/pk/checkPkQualification", call -> {
            api.qualify(call.user());
            return true;
        });
        // byPKAnchorId (0: match one), pkType; the reply is the other anchor (PKMyRecordBean).
        server.route("liveroom/pk/sponsorPK", call -> {
            JsonObject user = call.user();
            long userId = call.userId();
            long targetId = call.longParam("byPKAnchorId", 0);
            synchronized (api) {
                api.qualify(user);
                JsonObject target;
                if (targetId == 0) {
                    List<JsonObject> free = new ArrayList<>();
                    for (JsonObject room : new ArrayList<>(server.store().rooms.values())) {
                        long id = room.get("userId").getAsLong();
                        JsonObject anchor = server.store().user(id);
                        if (id != userId && anchor != null && RoomApi.live(room) && switchOf(anchor, "randomPk") == 0 && !api.busy(id)) {
                            free.add(anchor);
                        }
                    }
                    if (free.isEmpty()) {
                        throw new ApiException(CODE_REFUSED, "暂无可匹配的主播，请稍后再试");
                    }
                    target = free.get(api.random.nextInt(free.size()));
                } else {
                    target = server.store().user(targetId);
                    JsonObject room = server.store().rooms.get(targetId);
                    if (target == null || room == null || !RoomApi.live(room) || targetId == userId) {
                        throw new ApiException(CODE_REFUSED, "对方未开播");
                    }
                    if (switchOf(target, "invitePk") != 0) {
                        throw new ApiException(CODE_REFUSED, "对方未开启PK邀请");
                    }
                    if (api.busy(targetId)) {
                        throw new ApiException(CODE_REFUSED, "对方正忙，请稍后再邀请");
                    }
                }
                JsonObject invite = new JsonObject();
                invite.addProperty("from", userId);
                invite.addProperty("to", target.get("userId").getAsLong());
                invite.addProperty("time", System.currentTimeMillis());
                api.invites.put(userId, invite);
                return api.anchor(target);
            }
        });
        // The invited anchor refuses the invitation of anchorId.
        server.route("liveroom/pk/rejectPK", call -> {
            long userId = call.userId();
            synchronized (api) {
                JsonObject invite = api.invites.get(call.longParam("anchorId", 0));
                if (invite == null || invite.get("to").getAsLong() != userId) {
                    throw new ApiException(CODE_REFUSED, "PK邀请已失效");
                }
                api.invites.remove(invite.get("from").getAsLong());
            }
            return true;
        });
        server.route("liveroom/pk/cancelPK", call -> {
            api.cancel(call.userId());
            return true;
        });
        // The PK with pkAnchorId begins (the invitation between them accepted).
        server.route("liveroom/pk/beginPK", call -> {
            api.begin(call.userId(), call.longParam("pkAnchorId", 0));
            return true;
        });
        // The PK between anchorId and pkAnchorId: when it began and the server's time now.
        server.route("liveroom/pk/getPKTime", call -> {
            JsonObject pk = api.between(call.longParam("anchorId", 0), call.longParam("pkAnchorId", 0));
            if (pk == null) {
                throw new ApiException(CODE_NO_PK, "PK已结束");
            }
            JsonObject time = new JsonObject();
            time.addProperty("pkStartTime", pk.get("pkStartTime").getAsLong());
            time.addProperty("serverTime", System.currentTimeMillis());
            return time;
        });
        // The caller's PK with pkAnchorId, settled once scoring is over (PKReportBean).
        server.route("liveroom/pk/getPKResult", call -> api.result(call.userId(), call.longParam("pkAnchorId", 0)));
        server.route("liveroom/pk/getAnchorPKResult", call -> api.result(call.longParam("anchorId", 0), call.longParam("pkAnchorId", 0)));
        // The backers of pkAnchorId in the PK (code), the most first (RoomOnlineListBean's names).
        server.route("liveroom/pk/getPKRewardRank", call -> {
            long anchorId = call.longParam("pkAnchorId", 0);
            JsonObject pk = server.store().pks.get(anchorId);
            List<JsonObject> list = new ArrayList<>();
            if (pk != null && pk.get("code").getAsString().equals(call.param("code", pk.get("code").getAsString()))) {
                synchronized (pk) {
                    for (JsonElement e : api.backers(pk, anchorId)) {
                        JsonObject backer = e.getAsJsonObject();
                        JsonObject user = server.store().user(backer.get("userId").getAsLong());
                        JsonObject bean = new JsonObject();
                        bean.addProperty("uid", backer.get("userId").getAsLong());
                        bean.addProperty("nickname", string(user, "nickName"));
                        bean.addProperty("avatar", string(user, "avatarUrl"));
                        bean.addProperty("sex", user.get("sex").getAsInt());
                        bean.addProperty("userLevel", user.get("userLevel").getAsInt());
                        bean.addProperty("rewardKucoin", backer.get("score").getAsLong());
                        bean.addProperty("kucoin", backer.get("score").getAsLong());
                        list.add(bean);
                    }
                }
            }
            return page(list, 1, Math.max(1, list.size()), list.size(), null);
        });
        // The caller's PK results, newest first (pageIndex from 1, pageSize): the other anchor and
        // pkResult 1 won, 0 drew, 2 lost; extMap.totalPkProfit the diamonds it scored in all.
        server.route("liveroom/pk/getPkRecordList", call -> {
            long userId = call.userId();
            List<JsonObject> mine = new ArrayList<>();
            long profit = 0;
            synchronized (server.store().pkRecords) {
                for (JsonObject record : server.store().pkRecords) {
                    if (record.get("anchorId").getAsLong() == userId) {
                        mine.add(0, record);
                        profit += record.get("score").getAsLong();
                    }
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 20));
            int index = Math.max(1, call.intParam("pageIndex", 1));
            List<JsonObject> list = new ArrayList<>();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                JsonObject rival = api.anchor(server.store().user(mine.get(i).get("targetAnchorId").getAsLong()));
                int result = mine.get(i).get("result").getAsInt();
                rival.addProperty("pkResult", result < 0 ? 2 : result);
                list.add(rival);
            }
            JsonObject ext = new JsonObject();
            ext.addProperty("totalPkProfit", profit);
            return page(list, index, size, mine.size(), ext);
        });
        // Live anchors the caller and they follow each other (its friends), to invite.
        server.route("user/getFriendListPlayingFromPk", call -> {
            long userId = call.userId();
            JsonArray list = new JsonArray();
            for (JsonObject anchor : api.liveAnchors(userId)) {
                long id = anchor.get("userId").getAsLong();
                if (server.store().isFollowing(userId, id) && server.store().isFollowing(id, userId)) {
                    list.add(api.anchor(anchor));
                }
            }
            return list;
        });
        // Live anchors other than the caller, the hottest (most star light) first.
        server.route("supplement/live/hot/list_pk", call -> {
            long userId = call.userId();
            List<JsonObject> anchors = api.liveAnchors(userId);
            anchors.sort((a, b) -> Double.compare(b.get("starLight").getAsDouble(), a.get("starLight").getAsDouble()));
            JsonArray list = new JsonArray();
            for (JsonObject anchor : anchors) {
                list.add(api.anchor(anchor));
            }
            return list;
        });
        // Live anchors (not the caller) whose nickname holds the keywords or whose id they are.
        server.route("liveroom/searchOnlineAnchor", call -> {
            String keywords = call.param("keywords", "").trim();
            JsonArray list = new JsonArray();
            for (JsonObject anchor : api.liveAnchors(call.userId())) {
                if (!keywords.isEmpty() && (string(anchor, "nickName").contains(keywords) || anchor.get("userId").getAsString().equals(keywords))) {
                    list.add(api.anchor(anchor));
                }
            }
            return list;
        });
        // The anchor mixes the stream of a co-host of its room (pusherId) into the room's.
        server.route("supplement/tx/mergeStream", call -> {
            long anchorId = call.userId();
            Map<Long, JsonObject> pushers = server.store().pushers.get(anchorId);
            if (pushers == null || !pushers.containsKey(call.longParam("pusherId", 0))) {
                throw new ApiException(CODE_REFUSED, "连麦者不在直播间");
            }
            JsonObject room = server.store().rooms.get(anchorId);
            synchronized (room) {
                room.addProperty("mixedPusher", call.longParam("pusherId", 0));
            }
            return null;
        });
        server.route("supplement/tx/cancelStream", call -> {
            JsonObject room = server.store().rooms.get(call.userId());
            if (room == null || !room.has("mixedPusher")) {
                throw new ApiException(CODE_REFUSED, "没有合流");
            }
            synchronized (room) {
                room.remove("mixedPusher");
            }
            return null;
        });
    }

    /**
     * A gift worth diamonds from the user to the anchor (RoomGiftApi): in the scoring stage of the
     * anchor's PK it is the anchor's score; both rooms hear IM 132.
     */
    static void gift(StubServer server, long userId, long anchorId, long diamonds) {
        WeakReference<PkApi> ref = APIS.get(server);
        JsonObject pk = server.store().pks.get(anchorId);
        if (ref == null || ref.get() == null || pk == null || diamonds <= 0) {
            return;
        }
        PkApi api = ref.get();
        synchronized (pk) {
            long elapsed = (System.currentTimeMillis() - pk.get("pkStartTime").getAsLong()) / 1000;
            int prepare = pk.get("prepareTime").getAsInt();
            if (pk.has("result") || elapsed < prepare || elapsed >= prepare + pk.get("scoringTime").getAsInt()) {
                return;
            }
            boolean left = pk.get("anchorId").getAsLong() == anchorId;
            String total = left ? "totalScore" : "byPKTotalScore";
            pk.addProperty(total, pk.get(total).getAsLong() + diamonds);
            JsonObject backers = pk.getAsJsonObject(left ? "backers" : "byPKBackers");
            String key = String.valueOf(userId);
            backers.addProperty(key, (backers.has(key) ? backers.get(key).getAsLong() : 0) + diamonds);
            pk.add(left ? "userAvatar" : "byPKUserAvatar", api.backers(pk, anchorId));
            JsonObject user = server.store().user(userId);
            JsonObject data = new JsonObject();
            data.addProperty("userId", userId);
            data.addProperty("nickname", string(user, "nickName"));
            data.addProperty("avatar", string(user, "avatarUrl"));
            data.addProperty("pkId", anchorId);
            data.addProperty("pkIdScore", diamonds);
            data.addProperty("pkIdTotalScore", pk.get(total).getAsLong());
            data.add("pkRewardUsers", pk.get(left ? "userAvatar" : "byPKUserAvatar"));
            api.announce(pk, 132, data);
        }
    }

    // ---- the rules ----

    /** Refuses an anchor that may not PK now. */
    private void qualify(JsonObject user) throws ApiException {
        long userId = user.get("userId").getAsLong();
        JsonObject room = server.store().rooms.get(userId);
        if (user.get("isAnchor").getAsInt() != 1 || room == null || !RoomApi.live(room)) {
            throw new ApiException(CODE_REFUSED, "开播后才能PK");
        }
        if (!"1".equals(server.store().systemConfig(3, "pk_switch"))) {
            throw new ApiException(CODE_REFUSED, "PK功能暂未开放");
        }
        if (user.get("anchorLevel").getAsInt() < 2) {
            throw new ApiException(CODE_REFUSED, "主播等级未到达2级，请稍后再来吧～");
        }
        if (server.store().pks.containsKey(userId)) {
            throw new ApiException(CODE_REFUSED, "正在PK中");
        }
        Map<Long, JsonObject> pushers = server.store().pushers.get(userId);
        if (pushers != null && !pushers.isEmpty()) {
            throw new ApiException(CODE_REFUSED, "连麦中无法PK");
        }
    }

    /** In a PK, inviting or invited (an invitation of the last INVITE_MS), or co-hosting. */
    private synchronized boolean busy(long anchorId) {
        long now = System.currentTimeMillis();
        invites.values().removeIf(invite -> now - invite.get("time").getAsLong() > INVITE_MS);
        for (JsonObject invite : invites.values()) {
            if (invite.get("from").getAsLong() == anchorId || invite.get("to").getAsLong() == anchorId) {
                return true;
            }
        }
        Map<Long, JsonObject> pushers = server.store().pushers.get(anchorId);
        return server.store().pks.containsKey(anchorId) || (pushers != null && !pushers.isEmpty());
    }

    private void begin(long userId, long otherId) throws ApiException {
        JsonObject pk;
        synchronized (this) {
            JsonObject running = between(userId, otherId);
            if (running != null) {
                return;
            }
            JsonObject invite = null;
            for (long from : new long[]{userId, otherId}) {
                JsonObject candidate = invites.get(from);
                if (candidate != null && candidate.get("to").getAsLong() == (from == userId ? otherId : userId)
                        && System.currentTimeMillis() - candidate.get("time").getAsLong() <= INVITE_MS) {
                    invite = candidate;
                }
            }
            JsonObject room = server.store().rooms.get(otherId);
            if (invite == null || room == null || !RoomApi.live(room) || server.store().pks.containsKey(userId) || server.store().pks.containsKey(otherId)) {
                throw new ApiException(CODE_REFUSED, "PK邀请已失效");
            }
            invites.remove(invite.get("from").getAsLong());
            JsonObject inviter = server.store().user(invite.get("from").getAsLong());
            JsonObject invited = server.store().user(invite.get("to").getAsLong());
            JsonObject stages = server.store().seed.getAsJsonObject("pkConfig");
            pk = new JsonObject();
            pk.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            pk.addProperty("pkStartTime", System.currentTimeMillis());
            pk.addProperty("anchorId", inviter.get("userId").getAsLong());
            pk.addProperty("avatar", string(inviter, "avatarUrl"));
            pk.addProperty("nickname", string(inviter, "nickName"));
            pk.addProperty("accUrl", server.store().rooms.get(inviter.get("userId").getAsLong()).get("urlPlayAcc").getAsString());
            pk.addProperty("totalScore", 0);
            pk.addProperty("byPKAnchorId", invited.get("userId").getAsLong());
            pk.addProperty("byPKAvatar", string(invited, "avatarUrl"));
            pk.addProperty("byPKNickname", string(invited, "nickName"));
            pk.addProperty("byPKAccUrl", server.store().rooms.get(invited.get("userId").getAsLong()).get("urlPlayAcc").getAsString());
            pk.addProperty("byPKTotalScore", 0);
            pk.add("userAvatar", new JsonArray());
            pk.add("byPKUserAvatar", new JsonArray());
            for (String stage : new String[]{"prepareTime", "scoringTime", "countTime", "punishTime"}) {
                pk.addProperty(stage, stages.get(stage).getAsInt());
            }
            pk.add("backers", new JsonObject());
            pk.add("byPKBackers", new JsonObject());
            server.store().pks.put(pk.get("anchorId").getAsLong(), pk);
            server.store().pks.put(pk.get("byPKAnchorId").getAsLong(), pk);
        }
        synchronized (pk) {
            JsonObject data = pk.deepCopy();
            data.addProperty("serverTime", System.currentTimeMillis());
            announce(pk, 129, data);
        }
        int scoringEnd = pk.get("prepareTime").getAsInt() + pk.get("scoringTime").getAsInt();
        int end = scoringEnd + pk.get("countTime").getAsInt() + pk.get("punishTime").getAsInt();
        CLOCK.schedule(() -> settle(pk, 3), scoringEnd, TimeUnit.SECONDS);
        CLOCK.schedule(() -> finish(pk), end, TimeUnit.SECONDS);
    }

    /**
     * Settles the PK once (type 3 at the end of scoring, 1 a surrender by the loser): the result,
     * the records of both sides, IM 131 to both rooms.
     */
    private JsonObject settle(JsonObject pk, int type) {
        synchronized (pk) {
            if (pk.has("result")) {
                return pk.getAsJsonObject("result");
            }
            long left = pk.get("anchorId").getAsLong();
            long right = pk.get("byPKAnchorId").getAsLong();
            long leftScore = pk.get("totalScore").getAsLong();
            long rightScore = pk.get("byPKTotalScore").getAsLong();
            boolean leftWins = type == 1 ? pk.get("loserId").getAsLong() == right : leftScore > rightScore;
            long winner = leftWins ? left : right;
            JsonObject result = new JsonObject();
            result.addProperty("type", type);
            result.addProperty("winnerId", winner);
            result.addProperty("loserId", leftWins ? right : left);
            result.addProperty("winnerScore", leftWins ? leftScore : rightScore);
            result.addProperty("loserScore", leftWins ? rightScore : leftScore);
            result.add("winnerRewardUsers", backers(pk, winner));
            result.add("loserRewardUsers", backers(pk, leftWins ? right : left));
            JsonArray winners = result.getAsJsonArray("winnerRewardUsers");
            if (winners.size() > 0) {
                JsonObject mvp = server.store().user(winners.get(0).getAsJsonObject().get("userId").getAsLong());
                result.addProperty("mvpUserId", mvp.get("userId").getAsLong());
                result.addProperty("mvpNickName", string(mvp, "nickName"));
                result.addProperty("mvpAvatar", string(mvp, "avatarUrl"));
            }
            pk.add("result", result);
            server.store().recordPk(left, leftScore, right, rightScore);
            if (type == 1) {
                // a surrender is lost whatever the scores
                List<JsonObject> records = server.store().pkRecords;
                synchronized (records) {
                    for (JsonObject record : records.subList(records.size() - 2, records.size())) {
                        record.addProperty("result", record.get("anchorId").getAsLong() == winner ? 1 : -1);
                    }
                }
            }
            announce(pk, 131, result);
            return result;
        }
    }

    /** The PK is over: the anchors are free again. */
    private void finish(JsonObject pk) {
        synchronized (pk) {
            for (String side : new String[]{"anchorId", "byPKAnchorId"}) {
                server.store().pks.remove(pk.get(side).getAsLong(), pk);
            }
        }
    }

    private void cancel(long userId) {
        synchronized (this) {
            invites.values().removeIf(invite -> invite.get("from").getAsLong() == userId || invite.get("to").getAsLong() == userId);
        }
        JsonObject pk = server.store().pks.get(userId);
        if (pk == null) {
            return;
        }
        synchronized (pk) {
            if (!pk.has("result")) {
                pk.addProperty("loserId", userId);
                settle(pk, 1);
            } else {
                long end = pk.get("pkStartTime").getAsLong() + 1000L * (pk.get("prepareTime").getAsInt() + pk.get("scoringTime").getAsInt()
                        + pk.get("countTime").getAsInt() + pk.get("punishTime").getAsInt());
                if (System.currentTimeMillis() < end - 1000) {
                    JsonObject result = pk.getAsJsonObject("result").deepCopy();
                    result.addProperty("type", 2);
                    announce(pk, 131, result);
                }
            }
            finish(pk);
        }
    }

    private JsonObject result(long anchorId, long otherId) throws ApiException {
        JsonObject pk = between(anchorId, otherId);
        if (pk == null) {
            throw new ApiException(CODE_NO_PK, "PK已结束");
        }
        synchronized (pk) {
            long elapsed = System.currentTimeMillis() - pk.get("pkStartTime").getAsLong();
            if (!pk.has("result") && elapsed < 1000L * (pk.get("prepareTime").getAsInt() + pk.get("scoringTime").getAsInt())) {
                throw new ApiException(CODE_REFUSED, "PK还未结束");
            }
            return settle(pk, 3);
        }
    }

    /** The PK the two anchors are in together, or null. */
    private JsonObject between(long anchorId, long otherId) {
        JsonObject pk = server.store().pks.get(anchorId);
        return pk != null && pk == server.store().pks.get(otherId) && anchorId != otherId ? pk : null;
    }

    /** The anchor's backers in the PK as PKBackerBeans, the most first. */
    private JsonArray backers(JsonObject pk, long anchorId) {
        JsonObject backers = pk.getAsJsonObject(pk.get("anchorId").getAsLong() == anchorId ? "backers" : "byPKBackers");
        List<Map.Entry<String, JsonElement>> sorted = new ArrayList<>(backers.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : sorted) {
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", Long.parseLong(e.getKey()));
            bean.addProperty("avatar", string(server.store().user(Long.parseLong(e.getKey())), "avatarUrl"));
            bean.addProperty("score", e.getValue().getAsLong());
            list.add(bean);
        }
        return list;
    }

    /** Both rooms' groups hear the message (retCode, data). */
    private void announce(JsonObject pk, int retCode, JsonObject data) {
        for (String side : new String[]{"anchorId", "byPKAnchorId"}) {
            long anchorId = pk.get(side).getAsLong();
            JsonObject message = RoomApi.entity(retCode, anchorId);
            message.add("data", data);
            server.im().postToGroup(String.valueOf(anchorId), message);
        }
    }

    private List<JsonObject> liveAnchors(long except) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : new ArrayList<>(server.store().rooms.values())) {
            JsonObject anchor = server.store().user(room.get("userId").getAsLong());
            if (anchor != null && RoomApi.live(room) && anchor.get("userId").getAsLong() != except) {
                list.add(anchor);
            }
        }
        return list;
    }

    /** An anchor as PKMyRecordBean: uid, nickname, avatar, anchorLevel, accelerateURL. */
    private JsonObject anchor(JsonObject user) {
        long userId = user.get("userId").getAsLong();
        JsonObject room = server.store().rooms.get(userId);
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", userId);
        bean.addProperty("nickname", string(user, "nickName"));
        bean.addProperty("avatar", string(user, "avatarUrl"));
        bean.addProperty("anchorLevel", user.get("anchorLevel").getAsInt());
        bean.addProperty("accelerateURL", room == null ? "" : room.get("urlPlayAcc").getAsString());
        return bean;
    }

    /** A page as DataPageListResult's data. */
    private static JsonObject page(List<JsonObject> list, int index, int size, int total, JsonObject ext) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", index);
        page.addProperty("pageSize", size);
        page.addProperty("total", total);
        page.addProperty("number", (total + size - 1) / size);
        page.add("list", StubServer.GSON.toJsonTree(list));
        if (ext != null) {
            page.add("extMap", ext);
        }
        return page;
    }

    private static int switchOf(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsInt() : 0;
    }

    private static String string(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
