package com.zj.uni.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's paths of the account: phone, QQ and WeChat login, register, profile, phone binding, password, logout (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * Passwords are kept as the app sends them, the MD5 hex of what the user typed (seed.json
 * "passwords" holds what the user types, made into that at the start); bindMobile gets the typed
 * text and keeps its MD5. SMS codes (6 digits) are sent to a number for one purpose (the type of
 * getVerificationCode: 1 register or log in, 3 reset the password, 4 bind a number, 5 change the
 * bound number) and kept in {@link Store#smsCodes} until used or sent again. A user's QQ and WeChat
 * logins are its accountQq / accountWeixin (the unionid the app sends). WeChat's sign-in server
 * (sns/, where APIConfig points TrustService) makes an identity for each code it is given.
 */
final class AccountApi {

    /** The number is registered (bound to an account). */
    static final int CODE_MOBILE_TAKEN = -300006;
    static final int CODE_WRONG_CODE = -300002;
    static final int CODE_NO_ACCOUNT = -300005;
    static final int CODE_WRONG_PASSWORD = -300004;
    static final int CODE_BAD_MOBILE = -300001;
    static final int CODE_THIRD_TAKEN = -300007;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    private final Store store;
    /** WeChat: the codes already exchanged, and the identity of each access token it gave. */
    private final Set<String> usedWechatCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> wechatTokens = new ConcurrentHashMap<>();

    private AccountApi(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void install(StubServer server) {
        AccountApi api = new AccountApi(server);
        Store store = server.store();
        synchronized (store.passwords) {
            for (Map.Entry<Long, String> e : store.passwords.entrySet()) {
                e.setValue(md5(e.getValue()));
            }
        }
        // Success (no data) when no account has the number; CODE_MOBILE_TAKEN when one has.
        server.route("user/checkMobile", call -> {
            String mobile = api.mobile(call);
            if (api.userByMobile(mobile) != null) {
                throw new ApiException(CODE_MOBILE_TAKEN, "该手机号已注册");
            }
            return "";
        });
        // Sends a new code for the purpose (it replaces the one sent before). Resetting the
        // password needs a registered number; binding one that is not bound to another account;
        // changing the bound number (logged in) the caller's own number or a free one.
        server.route("user/getVerificationCode", call -> {
            String mobile = api.mobile(call);
            int type = call.intParam("type", 0);
            if (type < 1 || type > 5) {
                throw new ApiException(-100000, "验证码类型错误");
            }
            JsonObject owner = api.userByMobile(mobile);
            if (type == 3 && owner == null) {
                throw new ApiException(CODE_NO_ACCOUNT, "该手机号未注册");
            }
            if (type == 4 && owner != null) {
                throw new ApiException(CODE_MOBILE_TAKEN, "该手机号已绑定");
            }
            if (type == 5 && owner != null && owner.get("userId").getAsLong() != call.userId()) {
                throw new ApiException(CODE_MOBILE_TAKEN, "该手机号已绑定");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsCodes.put(Store.smsKey(mobile, type), code);
            return new JsonObject();
        });
        // By the password (MD5) or by a login code (type 1): a new token for the account.
        server.route("user/login", call -> {
            String mobile = api.mobile(call);
            JsonObject user = api.userByMobile(mobile);
            if (user == null) {
                throw new ApiException(CODE_NO_ACCOUNT, "该手机号未注册");
            }
            long userId = user.get("userId").getAsLong();
            String secret = call.param("password", "");
            String password = store.passwords.get(userId);
            if (!(password != null && password.equalsIgnoreCase(secret)) && !api.useCode(mobile, 1, secret)) {
                throw new ApiException(CODE_WRONG_PASSWORD, "密码或验证码错误");
            }
            return api.token(userId);
        });
        // A new account for a free number with a register code (type 1); the reply is its token.
        server.route("user/register", call -> {
            String mobile = api.mobile(call);
            String password = call.param("password", "");
            if (password.isEmpty()) {
                throw new ApiException(-100000, "请输入密码");
            }
            JsonObject user;
            synchronized (store.users) {
                if (api.userByMobile(mobile) != null) {
                    throw new ApiException(CODE_MOBILE_TAKEN, "该手机号已注册");
                }
                api.checkCode(mobile, 1, call.param("code"));
                user = api.newUser(call);
                user.addProperty("mobile", mobile);
            }
            store.passwords.put(user.get("userId").getAsLong(), password);
            return api.token(user.get("userId").getAsLong());
        });
        // The account whose QQ (userLoginType 2) or WeChat (1) login is openId gets a token. An
        // unknown one gets userId 0, unless the profile comes with it (sex and birthday), which
        // makes the account.
        server.route("user/loginByThird", call -> {
            String field = api.thirdField(call.intParam("userLoginType", 0));
            String openId = call.param("openId", "").trim();
            if (openId.isEmpty()) {
                throw new ApiException(-100000, "授权失败");
            }
            JsonObject user;
            synchronized (store.users) {
                user = api.userBy(field, openId);
                if (user == null) {
                    if (call.intParam("sex", 0) <= 0 || call.longParam("birthday", 0) <= 0) {
                        JsonObject none = new JsonObject();
                        none.addProperty("userId", 0);
                        none.addProperty("accessToken", "");
                        return none;
                    }
                    user = api.newUser(call);
                    user.addProperty(field, openId);
                    user.addProperty("sex", call.intParam("sex", 0));
                    user.addProperty("birthday", call.longParam("birthday", 0));
                }
            }
            return api.token(user.get("userId").getAsLong());
        });
        // The logged-in account's number, with a bind code (type 4) for a number no other account
        // has; the password (as typed) becomes the login password of an account that has none.
        server.route("user/bindMobile", call -> {
            JsonObject user = call.user();
            String mobile = api.mobile(call);
            synchronized (store.users) {
                JsonObject owner = api.userByMobile(mobile);
                if (owner != null && owner != user) {
                    throw new ApiException(CODE_MOBILE_TAKEN, "该手机号已绑定");
                }
                api.checkCode(mobile, 4, call.param("code"));
                user.addProperty("mobile", mobile);
            }
            String password = call.param("password", "");
            if (!password.isEmpty()) {
                store.passwords.putIfAbsent(call.userId(), md5(password));
            }
            return "";
        });
        // Whether the code is the one last sent to the number (it stays usable).
        server.route("user/CheckMobileCode", call -> {
            String mobile = api.mobile(call);
            String code = call.param("code", "");
            for (int type = 1; type <= 5; type++) {
                if (!code.isEmpty() && code.equals(store.smsCodes.get(Store.smsKey(mobile, type)))) {
                    return "";
                }
            }
            throw new ApiException(CODE_WRONG_CODE, "验证码错误");
        });
        // From the caller's number (with its change code) to a free one (with its change code).
        server.route("user/changeMobile", call -> {
            JsonObject user = call.user();
            String oldMobile = call.param("oldMobile", "");
            String mobile = api.mobile(call);
            synchronized (store.users) {
                if (!oldMobile.equals(string(user, "mobile"))) {
                    throw new ApiException(-100000, "原手机号错误");
                }
                if (api.userByMobile(mobile) != null) {
                    throw new ApiException(CODE_MOBILE_TAKEN, "该手机号已绑定");
                }
                String oldCode = call.param("oldCode", "");
                if (!oldCode.equals(store.smsCodes.get(Store.smsKey(oldMobile, 5)))) {
                    throw new ApiException(CODE_WRONG_CODE, "原手机号验证码错误");
                }
                api.checkCode(mobile, 5, call.param("code"));
                store.smsCodes.remove(Store.smsKey(oldMobile, 5));
                user.addProperty("mobile", mobile);
            }
            return "";
        });
        // A registered number's new password (MD5), with a reset code (type 3).
        server.route("user/resetPassword", call -> {
            String mobile = api.mobile(call);
            JsonObject user = api.userByMobile(mobile);
            if (user == null) {
                throw new ApiException(CODE_NO_ACCOUNT, "该手机号未注册");
            }
            String password = call.param("password", "");
            if (password.isEmpty()) {
                throw new ApiException(-100000, "请输入密码");
            }
            api.checkCode(mobile, 3, call.param("code"));
            store.passwords.put(user.get("userId").getAsLong(), password);
            return "";
        });
        server.route("user/bindQQ", call -> api.bindThird(call, "accountQq", "QQ"));
        server.route("user/bindWeixin", call -> api.bindThird(call, "accountWeixin", "微信"));
        // Anchors for a new account to follow: hotList the live ones (most viewers first),
        // recommendList the others; none it follows already, each selected (isSelect 0).
        server.route("supplement/live/register/recommend/list", call -> {
            Long me = store.userIdForToken(call.header("accessToken"));
            Set<Long> following = me == null ? null : store.follows.get(me);
            List<JsonObject> hot = new ArrayList<>();
            JsonArray recommend = new JsonArray();
            synchronized (store.users) {
                for (JsonObject user : store.users.values()) {
                    long id = user.get("userId").getAsLong();
                    if (!user.has("isAnchor") || user.get("isAnchor").getAsInt() != 1
                            || (me != null && id == me) || (following != null && following.contains(id))) {
                        continue;
                    }
                    JsonObject room = store.rooms.get(id);
                    boolean live = room != null && room.has("isPlaying") && room.get("isPlaying").getAsInt() == 1;
                    JsonObject item = new JsonObject();
                    item.addProperty("anchorId", id);
                    item.addProperty("audienceNum", live ? room.get("viewerCount").getAsInt() : 0);
                    item.addProperty("avatar", string(user, "avatarUrl"));
                    item.addProperty("nickName", string(user, "nickName"));
                    item.addProperty("isSelect", 0);
                    if (live) {
                        hot.add(item);
                    } else {
                        recommend.add(item);
                    }
                }
            }
            hot.sort(Comparator.comparingInt((JsonObject i) -> i.get("audienceNum").getAsInt()).reversed());
            JsonObject data = new JsonObject();
            data.add("hotList", StubServer.GSON.toJsonTree(hot));
            data.add("recommendList", recommend);
            return data;
        });
        // Follows each user of the list ("5,7," or "5"): unknown ids, the caller and ones it
        // follows already are passed over.
        server.route("user/attentionAddBatch", call -> {
            long me = call.userId();
            for (String id : call.param("targetUserIdArray", "").split(",")) {
                long target = id.trim().matches("\\d+") ? Long.parseLong(id.trim()) : 0;
                if (target != me && store.user(target) != null) {
                    store.follow(me, target);
                }
            }
            return null;
        });
        // WeChat's sign-in server: a code (once) for an access token and the identity it makes
        // for that code; then that identity's profile for the token.
        server.route("sns/oauth2/access_token", call -> {
            String code = call.param("code", "");
            // Any non-empty appid and secret pass here, where WeChat checks them against a
            // registered app.
            if (call.param("appid", "").isEmpty() || call.param("secret", "").isEmpty()) {
                return wechatError(40013, "invalid appid");
            }
            if (!"authorization_code".equals(call.param("grant_type")) || code.isEmpty()) {
                return wechatError(40029, "invalid code");
            }
            // Codes never expire here, and tokens stay in wechatTokens for good although
            // expires_in says 7200; WeChat's codes last minutes and its tokens two hours.
            if (!api.usedWechatCodes.add(code)) {
                return wechatError(40163, "code been used");
            }
            // Each new code gets its own openid and unionid here, so logging in again makes a new
            // identity, where WeChat returns the same openid and unionid for the same user every
            // time.
            String id = md5("wechat:" + code);
            JsonObject identity = new JsonObject();
            identity.addProperty("openid", "o" + id.substring(0, 27));
            identity.addProperty("unionid", "u" + id.substring(5, 32));
            identity.addProperty("nickname", "微信用户" + id.substring(0, 4));
            String token = md5("token:" + code + RANDOM.nextLong());
            api.wechatTokens.put(token, identity);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("expires_in", 7200);
            reply.addProperty("refresh_token", md5("refresh:" + token));
            reply.addProperty("openid", identity.get("openid").getAsString());
            reply.addProperty("scope", "snsapi_userinfo");
            reply.addProperty("unionid", identity.get("unionid").getAsString());
            return raw(reply);
        });
        server.route("sns/userinfo", call -> {
            JsonObject identity = api.wechatTokens.get(call.param("access_token", ""));
            if (identity == null || !identity.get("openid").getAsString().equals(call.param("openid"))) {
                return wechatError(40001, "invalid credential, access_token is invalid or not latest");
            }
            JsonObject reply = identity.deepCopy();
            // Every identity gets the same sex, place and placeholder image here, where WeChat
            // returns the user's own profile.
            reply.addProperty("sex", 1);
            reply.addProperty("province", "广东");
            reply.addProperty("city", "广州");
            reply.addProperty("country", "CN");
            reply.addProperty("headimgurl", server.host() + "_img/placeholder.png");
            reply.add("privilege", new JsonArray());
            return raw(reply);
        });
    }

    /** Binds (type 0) the unionid to the caller, or unbinds (type 1) its own, keeping one login. */
    private Object bindThird(Call call, String field, String name) throws ApiException {
        JsonObject user = call.user();
        String openId = call.param("openId", "").trim();
        if (openId.isEmpty()) {
            throw new ApiException(-100000, "授权失败");
        }
        synchronized (store.users) {
            if (call.intParam("type", 0) == 1) {
                if (!openId.equals(string(user, field))) {
                    throw new ApiException(-100000, "未绑定该" + name + "账号");
                }
                String other = field.equals("accountQq") ? "accountWeixin" : "accountQq";
                if (string(user, "mobile").isEmpty() && string(user, other).isEmpty()) {
                    throw new ApiException(-100000, "先绑定手机号才可以操作");
                }
                user.addProperty(field, "");
            } else {
                JsonObject owner = userBy(field, openId);
                if (owner != null && owner != user) {
                    throw new ApiException(CODE_THIRD_TAKEN, "该" + name + "已绑定其他账号");
                }
                user.addProperty(field, openId);
            }
        }
        return null;
    }

    private JsonObject token(long userId) {
        JsonObject token = new JsonObject();
        token.addProperty("userId", userId);
        token.addProperty("accessToken", store.issueToken(userId));
        return token;
    }

    /** A new account with the defaults of one (no avatar: the app keeps its own default). */
    private JsonObject newUser(Call call) {
        long userId = 0;
        for (long id : store.users.keySet()) {
            userId = Math.max(userId, id);
        }
        userId++;
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("nickName", "uni" + userId);
        user.addProperty("avatarUrl", "");
        user.addProperty("mobile", "");
        user.addProperty("accountQq", "");
        user.addProperty("accountWeixin", "");
        user.addProperty("sex", 0);
        user.addProperty("birthday", 0);
        user.addProperty("signName", "");
        user.addProperty("city", "");
        user.addProperty("createTime", System.currentTimeMillis());
        user.addProperty("userLevel", 1);
        user.addProperty("userExp", 0);
        user.addProperty("anchorLevel", 0);
        user.addProperty("isAnchor", 0);
        user.addProperty("uniZuanshi", 0);
        user.addProperty("uniShouyi", 0);
        user.addProperty("starLight", 0);
        user.addProperty("attentionCount", 0);
        user.addProperty("fansCount", 0);
        long inviter = call.longParam("inviterUserId", 0);
        if (inviter > 0 && store.users.containsKey(inviter)) {
            user.addProperty("inviterUserId", inviter);
        }
        user.addProperty("channel", call.intParam("channel", 0));
        store.users.put(userId, user);
        return user;
    }

    /** The mobile parameter, an 11-digit Chinese number for area code 86. */
    private String mobile(Call call) throws ApiException {
        String mobile = call.param("mobile", "").trim();
        if (!mobile.matches(call.intParam("areaCode", 86) == 86 ? "1\\d{10}" : "\\d{5,15}")) {
            throw new ApiException(CODE_BAD_MOBILE, "请输入正确的手机号");
        }
        return mobile;
    }

    private JsonObject userByMobile(String mobile) {
        return userBy("mobile", mobile);
    }

    private JsonObject userBy(String field, String value) {
        synchronized (store.users) {
            for (JsonObject user : store.users.values()) {
                if (value.equals(string(user, field))) {
                    return user;
                }
            }
        }
        return null;
    }

    private String thirdField(int userLoginType) throws ApiException {
        if (userLoginType == 1) {
            return "accountWeixin";
        }
        if (userLoginType == 2) {
            return "accountQq";
        }
        throw new ApiException(-100000, "不支持的登录方式");
    }

    /** Uses up the code sent to the number for the purpose, or refuses a wrong one. */
    private void checkCode(String mobile, int type, String code) throws ApiException {
        if (code == null || code.trim().isEmpty()) {
            throw new ApiException(CODE_WRONG_CODE, "请输入验证码");
        }
        if (!useCode(mobile, type, code.trim())) {
            throw new ApiException(CODE_WRONG_CODE, "验证码错误");
        }
    }

    private boolean useCode(String mobile, int type, String code) {
        return !code.isEmpty() && store.smsCodes.remove(Store.smsKey(mobile, type), code);
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static StubServer.Raw raw(JsonObject reply) {
        return new StubServer.Raw(200, "application/json; charset=UTF-8", StubServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Raw wechatError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return raw(error);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
