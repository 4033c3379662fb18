package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stand-in server's user/ paths (part of the stand-in for the app's API server, see
 * {@link StubServer}): token login, the user's own info and photos, the edit of the profile's base
 * fields.
 */
final class UserApi {

    private UserApi() {
    }

    static void install(StubServer server) {
        // A saved token logs in while the server knows it: one it issued and has not revoked
        // (logging out or logging in elsewhere revokes it); any other is refused with
        // Call.CODE_NOT_LOGGED_IN. The reply is the token the app keeps sending.
        server.route("user/loginByToken", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("userId", call.userId());
            token.addProperty("accessToken", call.header("accessToken"));
            return token;
        });
        server.route("user/getUserInfo", Call::user);
        // A user's photos (the first one, once reviewed, is the head photo); none until added.
        server.route("user/getUserPhotoList", call -> {
            JsonObject user = server.store().user(call.longParam("userId", call.userId()));
            return user != null && user.has("photos") ? user.get("photos") : new JsonArray();
        });
        // Only the fields sent with a value change: an empty text, sex 0 or birthday 0 leaves
        // the field as it was.
        server.route("user/updateUserBaseInfo", call -> {
            JsonObject user = call.user();
            synchronized (user) {
                for (String field : new String[]{"avatar", "nickName", "signName", "profession", "emotionStatus", "shape", "city"}) {
                    String value = call.param(field, "").trim();
                    if (!value.isEmpty()) {
                        user.addProperty(field.equals("avatar") ? "avatarUrl" : field, value);
                    }
                }
                if (call.intParam("sex", 0) > 0) {
                    user.addProperty("sex", call.intParam("sex", 0));
                }
                if (call.longParam("birthday", 0) > 0) {
                    user.addProperty("birthday", call.longParam("birthday", 0));
                }
            }
            return null;
        });
    }
}
