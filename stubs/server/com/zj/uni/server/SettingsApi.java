/*
 * Registers three routes on the StubServer, and each one works on the shared Store. Feedback is
 * trimmed and must be 1 to 200 characters long. It is saved to Store.feedbacks with its non-blank
 * image urls from the comma-split list. A POST to the switch route flips one SWITCHES field, and
 * any other method returns all three switches; a missing field counts as on. Auto-reply text is
 * checked for length and for the seed's sensitive words before it is stored on the user. Every
 * refusal is an ApiException with CODE_REFUSED.
 */
package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's paths of settings: about, feedback, blacklist, message switches, auto-reply (part of the stand-in for the app's API server, see
 * {@link StubServer}). The blacklist's paths are ProfileApi's, the version check AppShellApi's.
 */
final class SettingsApi {

    static final int CODE_REFUSED = -100000;
    /** The longest feedback or auto-reply text the server keeps (the app's fields take 200). */
    static final int MAX_TEXT = 200;
    /** The message switches (switchType) and the user fields that keep them; all on for a new user. */
    static final String[][] SWITCHES = {
            {"SYS_MSG_SWITCH", "sysMsgSwitch"},
            {"ATTEN_MSG_SWITCH", "attenMsgSwitch"},
            {"LIVE_HINT_SWITCH", "liveHintSwitch"}};

    private SettingsApi() {
    }

    static void install(StubServer server) {
        Store store = server.store();
        // Feedback of a logged-in user: a text (not empty, 200 at most) and the urls of the
        // screenshots it uploaded before (comma separated, may be none); kept in Store.feedbacks.
        server.route("supplement/sys/giveFeedback/commit", call -> {
            long me = call.userId();
            String content = call.param("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiException(CODE_REFUSED, "请输入问题描述");
            }
            if (content.length() > MAX_TEXT) {
                throw new ApiException(CODE_REFUSED, "反馈内容过长");
            }
            JsonArray images = new JsonArray();
            for (String url : call.param("imageUrl", "").split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", me);
            feedback.addProperty("content", content);
            feedback.add("imageUrls", images);
            feedback.addProperty("time", System.currentTimeMillis());
            store.feedbacks.add(feedback);
            return null;
        });
        // The caller's message switches, in MsgSwitchBean's names.
        server.route("user/sys/msg/switch", call -> {
            JsonObject user = call.user();
            synchronized (user) {
                if (call.method.equals("POST")) {
                    // switchType turns that switch over; any other type is refused
                    String field = null;
                    for (String[] s : SWITCHES) {
                        if (s[0].equals(call.param("switchType"))) {
                            field = s[1];
                        }
                    }
                    if (field == null) {
                        throw new ApiException(CODE_REFUSED, "未知的开关类型");
                    }
                    user.addProperty(field, !isOn(user, field));
                    return null;
                }
                JsonObject data = new JsonObject();
                for (String[] s : SWITCHES) {
                    data.addProperty(s[1], isOn(user, s[1]));
                }
                return data;
            }
        });
        // The text sent in the caller's name to each new follower (ProfileApi's user/attentionAdd):
        // 200 at most, without a sensitive word (seed.json "sensitiveWords"); empty ends it.
        server.route("user/setAttentionAutoResp", call -> {
            JsonObject user = call.user();
            String text = call.param("attentionAutoResp", "").trim();
            if (text.length() > MAX_TEXT) {
                throw new ApiException(CODE_REFUSED, "自动回复内容过长");
            }
            for (JsonElement word : store.seed.getAsJsonArray("sensitiveWords")) {
                if (text.contains(word.getAsString())) {
                    throw new ApiException(CODE_REFUSED, "您输入的信息过于敏感,请重新输入");
                }
            }
            synchronized (user) {
                user.addProperty("attentionAutoResp", text);
            }
            return null;
        });
    }

    /** Whether the user's message switch (a field of SWITCHES) is on. */
    static boolean isOn(JsonObject user, String field) {
        return !user.has(field) || user.get(field).getAsBoolean();
    }
}
