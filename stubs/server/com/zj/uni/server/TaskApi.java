package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's paths of tasks, sign-in, sharing, invitations, families (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * Tasks (seed.json "tasks": taskConfigId, type 0 new-user / 1 daily, behaviorType as the app's
 * TaskBehaviorTypeEnum, name, targetNum, rewardActive / rewardExp / rewardGoldCoin): each user's
 * count of a task is kept, a daily task's afresh each day. What counts is what the user did:
 * handlers of other areas report it with {@link #progress} (a follow, a gift sent, a room watched,
 * ...); a bound phone, an avatar and today's sign-in are read from the user and the sign-ins.
 * A task's state is 0 not begun, 1 under way, 2 done with its reward waiting, 3 reward taken;
 * taking it adds its experience (user "userExp"), gold coins ("goldCoin") and active points (of
 * the day). The day's active boxes ("taskActiveBoxes"): once the day's active points reach a
 * box's, its gift (giftId, giftNum) can be taken into the backpack, once a day.
 * <p>
 * Sign-in ("signIn"): one cell a weekday of this week (signType 1-7, Monday first) and a
 * package (8) that opens once packageDays of the week are signed. Only today's cell can be
 * signed, once; each cell gives experience (contentType 0), gold coins (1) or a gift (3).
 * <p>
 * Sharing ("share"): each share gives exp experience, timesPerDay times a day; the share of a
 * live room (anchorUserId) counts for the share task.
 * <p>
 * Invitations ("invitations": inviterId, userId, daysAgo, starLight earned, and the users who
 * registered with an inviterUserId): the inviter's lists of today and in all, and what it earned
 * by them.
 * <p>
 * Families ("groups": groupId, name, leaderId, rate, members with the day they signed and what
 * they earned): the members' users carry groupId, the leader's isGroupLeader and myGroupId, and
 * its family starlight (groupStarlight, groupStarlightTotal) is its rate of the members' earnings. A user in
 * no family applies to join one; the leader sees the members signed today, live today and in all.
 * <p>
 * None of these actions makes the real server send an IM message.
 */
final class TaskApi {

    static final int ATTENTION = 0;
    static final int ANCHOR_PLAYING = 4;
    static final int GIFT_SEND = 7;
    static final int SHARE_LIVE = 9;
    static final int PHONE_BIND = 12;
    static final int AVATAR_UPLOAD = 13;
    static final int RECHARGE = 14;
    static final int DAY_SIGN = 16;
    static final int WATCH_LIVE = 17;

    private static final int CODE_REFUSED = -1;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Each server's TaskApi, both held weakly (the server's routes keep its TaskApi, which refers to the server). */
    private static final Map<StubServer, WeakReference<TaskApi>> APIS = Collections.synchronizedMap(new WeakHashMap<StubServer, WeakReference<TaskApi>>());

    /** One user's records of tasks, sign-ins and shares. */
    private static final class Progress {
        LocalDate day;
        int active;
        final Set<Integer> boxesTaken = new HashSet<>();
        final Map<Long, Record> records = new LinkedHashMap<>();
        final TreeSet<LocalDate> signed = new TreeSet<>();
        final Set<LocalDate> packagesTaken = new HashSet<>();
        int sharesToday;
    }

    /** A user's count of one task (of today, for a daily task). */
    private static final class Record {
        final long id;
        int count;
        boolean taken;

        Record(long id) {
            this.id = id;
        }
    }

    private final StubServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, Progress> progress = new HashMap<>();
    private final List<JsonObject> invitations = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Map<Long, JsonObject> groups = Collections.synchronizedMap(new LinkedHashMap<Long, JsonObject>());

    private TaskApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer server) {
        TaskApi api = new TaskApi(server);
        APIS.put(server, new WeakReference<>(api));
        api.seed();
        // The tasks of the user, new-user ones then daily ones, with the user's count and state;
        // the live-time ones (ANCHOR_PLAYING, minutes on air) for anchors only.
        server.route("supplement/taskList", call -> {
            Progress p = api.progress(call.userId());
            synchronized (p) {
                JsonArray list = new JsonArray();
                for (JsonElement config : server.store().seed.getAsJsonArray("tasks")) {
                    if (config.getAsJsonObject().get("behaviorType").getAsInt() == ANCHOR_PLAYING && call.user().get("isAnchor").getAsInt() != 1) {
                        continue;
                    }
                    list.add(api.task(call.userId(), p, config.getAsJsonObject()));
                }
                return list;
            }
        });
        // Takes the reward of a task that is done (taskDbId, the id taskList gave); the reply is
        // the task, now taken.
        server.route("supplement/taskRewardGet", call -> {
            long userId = call.userId();
            Progress p = api.progress(userId);
            synchronized (p) {
                for (JsonElement e : server.store().seed.getAsJsonArray("tasks")) {
                    JsonObject config = e.getAsJsonObject();
                    Record record = p.records.get(config.get("taskConfigId").getAsLong());
                    if (record == null || record.id != call.longParam("taskDbId", 0)) {
                        continue;
                    }
                    JsonObject task = api.task(userId, p, config);
                    if (record.taken) {
                        throw new ApiException(CODE_REFUSED, "奖励已领取");
                    }
                    if (task.get("state").getAsInt() != 2) {
                        throw new ApiException(CODE_REFUSED, "任务未完成");
                    }
                    record.taken = true;
                    p.active += config.get("rewardActive").getAsInt();
                    api.add(call.user(), "userExp", config.get("rewardExp").getAsLong());
                    api.add(call.user(), "goldCoin", config.get("rewardGoldCoin").getAsLong());
                    task.addProperty("state", 3);
                    return task;
                }
            }
            throw new ApiException(CODE_REFUSED, "任务不存在");
        });
        // The day's active points, the user's gold coins and the active boxes (state 1 once taken).
        server.route("supplement/taskDayActiveInfo", call -> {
            Progress p = api.progress(call.userId());
            synchronized (p) {
                JsonObject head = new JsonObject();
                head.addProperty("goldCoin", api.number(call.user(), "goldCoin"));
                head.addProperty("active", p.active);
                JsonArray boxes = new JsonArray();
                int step = 0;
                for (JsonElement e : server.store().seed.getAsJsonArray("taskActiveBoxes")) {
                    JsonObject box = e.getAsJsonObject().deepCopy();
                    box.addProperty("state", p.boxesTaken.contains(++step) ? 1 : 0);
                    boxes.add(box);
                }
                head.add("configList", boxes);
                return head;
            }
        });
        // Takes the gift of the active box rewardStep (1 the first); the reply is the number given.
        server.route("supplement/taskDayActiveRewardGet", call -> {
            Progress p = api.progress(call.userId());
            JsonArray boxes = server.store().seed.getAsJsonArray("taskActiveBoxes");
            int step = call.intParam("rewardStep", 0);
            if (step < 1 || step > boxes.size()) {
                throw new ApiException(CODE_REFUSED, "没有这个宝箱");
            }
            JsonObject box = boxes.get(step - 1).getAsJsonObject();
            synchronized (p) {
                if (p.boxesTaken.contains(step)) {
                    throw new ApiException(CODE_REFUSED, "奖励已领取");
                }
                if (p.active < box.get("active").getAsInt()) {
                    throw new ApiException(CODE_REFUSED, "活跃度不足");
                }
                p.boxesTaken.add(step);
            }
            api.giveGift(call.user(), box.get("giftId").getAsInt(), box.get("giftNum").getAsInt());
            return box.get("giftNum").getAsLong();
        });
        // This week's sign-in cells, the days signed in all, the rule, and a live room to visit.
        server.route("supplement/signIn/queryUserSignInInfo", call -> {
            Progress p = api.progress(call.userId());
            synchronized (p) {
                return api.signInInfo(p);
            }
        });
        // Signs today's cell (signType the weekday, 1 Monday) or takes the week's package (8).
        server.route("supplement/signIn/signIn", call -> {
            long userId = call.userId();
            Progress p = api.progress(userId);
            int signType = call.intParam("signType", 0);
            JsonObject rule = server.store().seed.getAsJsonObject("signIn");
            LocalDate monday = p.day.with(DayOfWeek.MONDAY);
            JsonObject reward;
            synchronized (p) {
                if (signType == 8) {
                    if (p.packagesTaken.contains(monday)) {
                        throw new ApiException(CODE_REFUSED, "礼包已领取");
                    }
                    if (p.signed.subSet(monday, monday.plusDays(7)).size() < rule.get("packageDays").getAsInt()) {
                        throw new ApiException(CODE_REFUSED, "本周签到满" + rule.get("packageDays").getAsInt() + "天可领取");
                    }
                    p.packagesTaken.add(monday);
                    reward = rule.getAsJsonObject("package");
                } else {
                    if (signType < 1 || signType > 7 || !monday.plusDays(signType - 1).equals(p.day)) {
                        throw new ApiException(CODE_REFUSED, "只能签到今天");
                    }
                    if (!p.signed.add(p.day)) {
                        throw new ApiException(CODE_REFUSED, "今日已签到");
                    }
                    reward = rule.getAsJsonArray("days").get(signType - 1).getAsJsonObject();
                }
            }
            return api.give(call.user(), reward);
        });
        // A share gives experience while the day's shares are fewer than timesPerDay (true), else
        // nothing (false).
        server.route("user/addUserExpByShare", call -> {
            long userId = call.userId();
            JsonObject rule = server.store().seed.getAsJsonObject("share");
            if (call.longParam("anchorUserId", 0) > 0) {
                progress(server, userId, SHARE_LIVE, 1);
            }
            Progress p = api.progress(userId);
            synchronized (p) {
                if (p.sharesToday >= rule.get("timesPerDay").getAsInt()) {
                    return false;
                }
                p.sharesToday++;
            }
            api.add(call.user(), "userExp", rule.get("exp").getAsLong());
            return true;
        });
        // The users the caller invited today / in all, newest first, with their number and what the caller earned by them.
        server.route("user/invitation/today", call -> api.invitations(call, true));
        server.route("user/invitation/total", call -> api.invitations(call, false));
        // The share links (type 1) and posters of the invite page (seed "inviteConfig").
        server.route("supplement/invite/queryAllInviteConfig", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.store().seed.getAsJsonArray("inviteConfig")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String url = item.get("imageUrl").getAsString();
                if (!url.isEmpty() && !url.startsWith("http")) {
                    item.addProperty("imageUrl", server.host() + url);
                }
                list.add(item);
            }
            return list;
        });
        // A user in no family applies to join one (groupId); the leader's list of applications
        // keeps it until decided.
        server.route("user/applyJoinGroup", call -> {
            JsonObject user = call.user();
            JsonObject group = api.groups.get(call.longParam("groupId", 0));
            if (group == null) {
                throw new ApiException(CODE_REFUSED, "家族不存在");
            }
            synchronized (group) {
                if (api.number(user, "groupId") > 0) {
                    throw new ApiException(CODE_REFUSED, "你已加入家族");
                }
                JsonArray applications = group.getAsJsonArray("applications");
                for (JsonElement e : applications) {
                    if (e.getAsJsonObject().get("userId").getAsLong() == call.userId()) {
                        throw new ApiException(CODE_REFUSED, "已申请，请等待家族审核");
                    }
                }
                JsonObject application = new JsonObject();
                application.addProperty("userId", call.userId());
                application.addProperty("applyTime", System.currentTimeMillis());
                applications.add(application);
            }
            return true;
        });
        // The leader's members: signed today, live today (with today's earnings), and all.
        server.route("user/getSignedToday", call -> api.members(call, 0));
        server.route("user/getLivedToday", call -> api.members(call, 1));
        server.route("user/getSignedTotal", call -> api.members(call, 2));
    }

    /**
     * Counts what a user did toward the tasks of that behaviour (TaskBehaviorTypeEnum's value:
     * {@link #ATTENTION}, {@link #GIFT_SEND}, {@link #WATCH_LIVE}, ...), for handlers of any area.
     */
    static void progress(StubServer server, long userId, int behaviorType, int count) {
        TaskApi api = APIS.get(server).get();
        Progress p = api.progress(userId);
        synchronized (p) {
            for (JsonElement e : server.store().seed.getAsJsonArray("tasks")) {
                JsonObject config = e.getAsJsonObject();
                if (config.get("behaviorType").getAsInt() == behaviorType) {
                    api.record(p, config).count += count;
                }
            }
        }
    }

    private void seed() {
        JsonObject seed = server.store().seed;
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("invitations")) {
            JsonObject invitation = e.getAsJsonObject().deepCopy();
            invitation.addProperty("invitationTime", now - invitation.get("daysAgo").getAsLong() * DAY_MS);
            invitations.add(invitation);
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            group.add("applications", new JsonArray());
            groups.put(group.get("groupId").getAsLong(), group);
            for (JsonElement m : group.getAsJsonArray("members")) {
                JsonObject member = m.getAsJsonObject();
                member.addProperty("signTime", now - member.get("daysAgo").getAsLong() * DAY_MS);
                server.store().user(member.get("userId").getAsLong()).addProperty("groupId", group.get("groupId").getAsLong());
            }
            JsonObject leader = server.store().user(group.get("leaderId").getAsLong());
            leader.addProperty("isGroupLeader", true);
            leader.addProperty("myGroupId", group.get("groupId").getAsLong());
            // the leader's share (rate) of what the members earned, none of it drawn yet
            double earned = 0;
            for (JsonElement m : group.getAsJsonArray("members")) {
                earned += m.getAsJsonObject().get("starLight").getAsDouble();
            }
            leader.addProperty("groupStarlightTotal", earned * group.get("rate").getAsDouble());
            leader.addProperty("groupStarlight", earned * group.get("rate").getAsDouble());
        }
    }

    /** The user's records, begun afresh for the daily tasks, active points and shares on a new day. */
    private Progress progress(long userId) {
        synchronized (progress) {
            Progress p = progress.computeIfAbsent(userId, id -> new Progress());
            synchronized (p) {
                LocalDate today = LocalDate.now();
                if (!today.equals(p.day)) {
                    p.day = today;
                    p.active = 0;
                    p.boxesTaken.clear();
                    p.sharesToday = 0;
                    for (JsonElement e : server.store().seed.getAsJsonArray("tasks")) {
                        if (e.getAsJsonObject().get("type").getAsInt() == 1) {
                            p.records.remove(e.getAsJsonObject().get("taskConfigId").getAsLong());
                        }
                    }
                }
            }
            return p;
        }
    }

    private Record record(Progress p, JsonObject config) {
        return p.records.computeIfAbsent(config.get("taskConfigId").getAsLong(), id -> new Record(ids.incrementAndGet()));
    }

    /** The task as the app's TaskBean: the config with the user's record id, count and state. */
    private JsonObject task(long userId, Progress p, JsonObject config) {
        Record record = record(p, config);
        JsonObject user = server.store().user(userId);
        int count = record.count;
        int behaviorType = config.get("behaviorType").getAsInt();
        if (behaviorType == PHONE_BIND && !user.get("mobile").getAsString().isEmpty()
                || behaviorType == AVATAR_UPLOAD && !user.get("avatarUrl").getAsString().isEmpty()
                || behaviorType == DAY_SIGN && p.signed.contains(p.day)) {
            count = Math.max(count, 1);
        }
        int target = config.get("targetNum").getAsInt();
        JsonObject task = config.deepCopy();
        task.addProperty("id", record.id);
        task.addProperty("targetCount", Math.min(count, target));
        task.addProperty("state", record.taken ? 3 : count >= target ? 2 : count > 0 ? 1 : 0);
        return task;
    }

    private JsonObject signInInfo(Progress p) {
        JsonObject rule = server.store().seed.getAsJsonObject("signIn");
        LocalDate monday = p.day.with(DayOfWeek.MONDAY);
        JsonArray cells = new JsonArray();
        for (int signType = 1; signType <= 8; signType++) {
            JsonObject reward = signType == 8 ? rule.getAsJsonObject("package") : rule.getAsJsonArray("days").get(signType - 1).getAsJsonObject();
            JsonObject cell = new JsonObject();
            cell.addProperty("signType", signType);
            cell.addProperty("contentType", reward.get("contentType").getAsInt());
            cell.addProperty("priceNum", reward.get("priceNum").getAsInt());
            cell.addProperty("iconUrl", reward.has("giftId") ? server.store().gifts.get(reward.get("giftId").getAsInt()).get("iconUrl").getAsString() : "");
            LocalDate date = monday.plusDays(signType - 1);
            if (signType == 8) {
                boolean open = p.signed.subSet(monday, monday.plusDays(7)).size() >= rule.get("packageDays").getAsInt();
                cell.addProperty("signStatus", p.packagesTaken.contains(monday) ? 1 : open ? 0 : 3);
            } else {
                cell.addProperty("signStatus", p.signed.contains(date) ? 1 : date.isBefore(p.day) ? 3 : 0);
            }
            cell.addProperty("todayFlag", signType < 8 && date.equals(p.day));
            cells.add(cell);
        }
        JsonObject info = new JsonObject();
        info.addProperty("signInRule", rule.get("rule").getAsString());
        info.addProperty("totalSignInDays", p.signed.size());
        info.addProperty("startTime", monday.toString());
        info.addProperty("endTime", monday.plusDays(6).toString());
        info.add("userSignInDetailDto", cells);
        // the live room with the most viewers, offered to visit
        JsonObject room = null;
        synchronized (server.store().rooms) {
            for (JsonObject r : server.store().rooms.values()) {
                if (r.get("isPlaying").getAsInt() == 1 && (room == null || r.get("viewerCount").getAsLong() > room.get("viewerCount").getAsLong())) {
                    room = r;
                }
            }
        }
        info.addProperty("roomId", room == null ? 0 : room.get("userId").getAsLong());
        info.addProperty("streamId", room == null ? "" : room.get("streamId").getAsString());
        info.addProperty("urlPlay", room == null ? "" : room.get("urlPlayRtmp").getAsString());
        info.addProperty("lastShowTime", 0);
        return info;
    }

    /** Gives a sign-in reward (contentType 0 experience, 1 gold coins, 3 a gift); the reply of signIn. */
    private JsonObject give(JsonObject user, JsonObject reward) {
        int contentType = reward.get("contentType").getAsInt();
        int num = reward.get("priceNum").getAsInt();
        JsonObject given = new JsonObject();
        given.addProperty("contentType", contentType);
        given.addProperty("giftNum", num);
        if (contentType == 3) {
            JsonObject gift = giveGift(user, reward.get("giftId").getAsInt(), num);
            given.addProperty("giftName", gift.get("giftName").getAsString());
            given.addProperty("iconUrl", gift.get("iconUrl").getAsString());
        } else {
            add(user, contentType == 0 ? "userExp" : "goldCoin", num);
            given.addProperty("giftName", contentType == 0 ? "经验值" : "金币");
            given.addProperty("iconUrl", "");
        }
        return given;
    }

    /** Puts num of the gift into the user's backpack (Store.addToBackpack). */
    private JsonObject giveGift(JsonObject user, int giftId, int num) {
        server.store().addToBackpack(user, giftId, num);
        return server.store().gifts.get(giftId);
    }

    private void add(JsonObject user, String field, long amount) {
        synchronized (user) {
            user.addProperty(field, number(user, field) + amount);
        }
    }

    private long number(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsLong() : 0;
    }

    /** A page (pageNum from 1, pageSize) of the caller's invitations, with their count and earnings. */
    private JsonObject invitations(Call call, boolean today) throws ApiException {
        long userId = call.userId();
        long from = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> all = new ArrayList<>(invitations);
        // and the users who registered with the caller as inviter (their inviterUserId)
        synchronized (server.store().users) {
            for (JsonObject user : server.store().users.values()) {
                if (user.has("inviterUserId") && user.get("inviterUserId").getAsLong() == userId) {
                    JsonObject invitation = new JsonObject();
                    invitation.addProperty("inviterId", userId);
                    invitation.addProperty("userId", user.get("userId").getAsLong());
                    invitation.addProperty("invitationTime", user.get("createTime").getAsLong());
                    invitation.addProperty("starLight", 0);
                    all.add(invitation);
                }
            }
        }
        List<JsonObject> mine = new ArrayList<>();
        double earned = 0;
        for (JsonObject invitation : all) {
            if (invitation.get("inviterId").getAsLong() == userId && (!today || invitation.get("invitationTime").getAsLong() >= from)) {
                JsonObject invitee = server.store().user(invitation.get("userId").getAsLong());
                JsonObject item = new JsonObject();
                item.addProperty("id", invitation.get("userId").getAsLong());
                item.addProperty("nickName", invitee.get("nickName").getAsString());
                item.addProperty("avatarUrl", invitee.get("avatarUrl").getAsString());
                item.addProperty("invitationTime", invitation.get("invitationTime").getAsLong());
                mine.add(item);
                earned += invitation.get("starLight").getAsDouble();
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("invitationTime").getAsLong(), a.get("invitationTime").getAsLong()));
        JsonObject page = page(mine, call.intParam("pageNum", 1), call.intParam("pageSize", 20));
        page.addProperty("totalInvite", mine.size());
        page.addProperty("starLightTotal", earned);
        return page;
    }

    /**
     * A page (pageIndex from 1, 30 a page) of the leader's family members: 0 signed today, 1 live
     * today, 2 all; anchorTotal their number, starLightTotal what they earned (today for 1).
     */
    private JsonObject members(Call call, int which) throws ApiException {
        long userId = call.userId();
        JsonObject group = groups.get(call.longParam("groupId", 0));
        if (group == null) {
            throw new ApiException(CODE_REFUSED, "家族不存在");
        }
        if (group.get("leaderId").getAsLong() != userId) {
            throw new ApiException(CODE_REFUSED, "只有族长可以查看");
        }
        long from = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> list = new ArrayList<>();
        double earned = 0;
        for (JsonElement e : group.getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            long memberId = member.get("userId").getAsLong();
            JsonObject room = server.store().rooms.get(memberId);
            boolean live = room != null && room.get("isPlaying").getAsInt() == 1;
            boolean liveToday = live || room != null && room.get("openTime").getAsLong() >= from;
            if (which == 0 && member.get("signTime").getAsLong() < from || which == 1 && !liveToday) {
                continue;
            }
            JsonObject user = server.store().user(memberId);
            JsonObject item = new JsonObject();
            item.addProperty("userId", memberId);
            item.addProperty("nickName", user.get("nickName").getAsString());
            item.addProperty("avatarUrl", user.get("avatarUrl").getAsString());
            item.addProperty("sex", user.get("sex").getAsInt());
            item.addProperty("userLevel", user.get("userLevel").getAsInt());
            item.addProperty("anchorLevel", user.get("anchorLevel").getAsInt());
            item.addProperty("isAttention", server.store().isFollowing(userId, memberId) ? 1 : 0);
            // 0 is live, as the app's lists read it
            item.addProperty("liveStatus", live ? 0 : 1);
            item.addProperty("playTimeTotal", member.get("playTimeTotal").getAsInt());
            double starLight = member.get(which == 1 ? "starLightToday" : "starLight").getAsDouble();
            item.addProperty("starLightTotal", starLight);
            item.addProperty("startTime", Instant.ofEpochMilli(member.get("signTime").getAsLong())
                    .atZone(ZoneId.systemDefault()).toLocalDate().toString());
            list.add(item);
            earned += starLight;
        }
        JsonObject page = page(list, call.intParam("pageIndex", 1), 30);
        page.addProperty("anchorTotal", list.size());
        page.addProperty("groupId", group.get("groupId").getAsLong());
        page.addProperty("starLightTotal", earned);
        return page;
    }

    /** DataPageListResult's data: pageNum, pageSize, total, number (of pages), list. */
    private static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        int from = Math.max(0, pageNum - 1) * pageSize;
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", all.size());
        page.addProperty("number", (all.size() + pageSize - 1) / pageSize);
        page.add("list", StubServer.GSON.toJsonTree(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()))));
        return page;
    }
}
