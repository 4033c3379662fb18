package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's paths of the main screen shell: version check and the installer download,
 * the object storage that diagnostic logs are uploaded to, and the server's own actions that reach
 * the app as app-wide IM notices (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * Releases are seed.json "appVersions" (verNo, verType 1 Android / 2 iOS, verStatus 0 optional /
 * 2 forced, verDes, downloadUrl, a path of this server). The storage keeps the buckets of
 * seed.json "ossBuckets" (name: domain bound to it, accessKeyId, accessKeySecret); the app's storage
 * client reaches it through this server as its HTTP proxy, so an upload comes as PUT /objectKey with
 * the bucket's domain in the Host header, signed as OSS signs ("Authorization: OSS keyId:signature").
 * <p>
 * The server's actions (for tests): {@link #publishRelease}, {@link #manageUser} (IM 106),
 * {@link #requestLogUpload} (IM 124), {@link #userInfoChanged} (IM 137), {@link #banDevice}. (Review
 * results, IM 122, come from IncomeApi's reviews.)
 */
public final class AppShellApi {

    static final int IM_106_SYSTEM_MANAGEMENT_USER = 106;
    static final int IM_124_UPLOAD_LOG = 124;
    static final int IM_137_UPDATE_USERINFO = 137;

    private AppShellApi() {
    }

    static void install(StubServer server) {
        // The newest release for the client's type that is newer than its verNo; forced when any
        // release newer than the client's is forced. No newer release: no data.
        server.route("supplement/sys/version/check", call -> {
            String verNo = call.param("verNo", "");
            if (verNo.isEmpty()) {
                throw new ApiException(-1, "版本号不能为空");
            }
            int verType = call.intParam("verType", 1);
            JsonObject newest = null;
            boolean forced = false;
            for (JsonElement e : server.store().seed.getAsJsonArray("appVersions")) {
                JsonObject release = e.getAsJsonObject();
                if (release.get("verType").getAsInt() != verType || compare(release.get("verNo").getAsString(), verNo) <= 0) {
                    continue;
                }
                forced |= release.get("verStatus").getAsInt() == 2;
                if (newest == null || compare(release.get("verNo").getAsString(), newest.get("verNo").getAsString()) > 0) {
                    newest = release;
                }
            }
            if (newest == null) {
                return null;
            }
            JsonObject data = newest.deepCopy();
            data.addProperty("verStatus", forced ? 2 : newest.get("verStatus").getAsInt());
            return data;
        });
        // A release's installer, from the byte the RANGE header asks for ("bytes=N-").
        server.route("download/apk/{name}", call -> {
            for (JsonElement e : server.store().seed.getAsJsonArray("appVersions")) {
                JsonObject release = e.getAsJsonObject();
                if (release.get("downloadUrl").getAsString().equals(call.path)) {
                    byte[] apk = installer(release.get("verNo").getAsString());
                    String range = call.header("RANGE");
                    int from = 0;
                    if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                        from = Integer.parseInt(range.substring(6, range.length() - 1));
                    }
                    if (from >= apk.length) {
                        return new StubServer.Raw(416, "text/plain", new byte[0]);
                    }
                    return new StubServer.Raw(from == 0 ? 200 : 206, "application/vnd.android.package-archive",
                            Arrays.copyOfRange(apk, from, apk.length));
                }
            }
            return new StubServer.Raw(404, "text/plain", "no such installer".getBytes(StandardCharsets.UTF_8));
        });
        // The storage's PUT of a log: log/android/pro|dev/user_<id>/<file>.
        server.route("log/android/{env}/{folder}/{file}", call -> putObject(server, call));
    }

    private static Object putObject(StubServer server, Call call) throws Exception {
        if (!"PUT".equals(call.method)) {
            return ossError(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
        // the bucket whose own domain the Host is, or "<bucket>.<endpoint>"
        String host = call.header("Host") == null ? "" : call.header("Host").replaceFirst(":\\d+$", "");
        String bucketName = null;
        JsonObject bucket = null;
        for (Map.Entry<String, JsonElement> e : server.store().seed.getAsJsonObject("ossBuckets").entrySet()) {
            if (host.equals(e.getValue().getAsJsonObject().get("domain").getAsString()) || host.startsWith(e.getKey() + ".")) {
                bucketName = e.getKey();
                bucket = e.getValue().getAsJsonObject();
            }
        }
        if (bucket == null) {
            return ossError(404, "NoSuchBucket", "The specified bucket does not exist.");
        }
        String authorization = call.header("Authorization");
        String expected = "OSS " + bucket.get("accessKeyId").getAsString() + ":"
                + sign(bucket.get("accessKeySecret").getAsString(), stringToSign(call, bucketName));
        if (!expected.equals(authorization)) {
            return ossError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        server.store().objects.put(bucketName + "/" + call.path, call.body);
        String etag = "\"" + hex(MessageDigest.getInstance("MD5").digest(call.body)).toUpperCase(Locale.ROOT) + "\"";
        return new StubServer.Raw(200, "application/xml", new byte[0])
                .header("ETag", etag)
                .header("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
    }

    /** OSS's string to sign: verb, Content-MD5, Content-Type, Date, the x-oss- headers, /bucket/key. */
    private static String stringToSign(Call call, String bucket) {
        StringBuilder s = new StringBuilder();
        s.append(call.method).append('\n')
                .append(call.header("Content-MD5") == null ? "" : call.header("Content-MD5")).append('\n')
                .append(call.contentType() == null ? "" : call.contentType()).append('\n')
                .append(call.header("Date") == null ? "" : call.header("Date")).append('\n');
        List<String> ossHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : call.headers.entrySet()) {
            String name = header.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                ossHeaders.add(name + ":" + header.getValue().get(0).trim());
            }
        }
        Collections.sort(ossHeaders);
        for (String header : ossHeaders) {
            s.append(header).append('\n');
        }
        return s.append('/').append(bucket).append('/').append(call.path).toString();
    }

    private static String sign(String secret, String stringToSign) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
    }

    private static StubServer.Raw ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID().toString().replace("-", "") + "</RequestId></Error>";
        return new StubServer.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
    }

    /** The installer of a release: a zip-signed file of 100 KB that names its version. */
    static byte[] installer(String verNo) {
        byte[] apk = new byte[100 * 1024];
        byte[] name = ("PK\u0003\u0004uni " + verNo).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < apk.length; i++) {
            apk[i] = name[i % name.length];
        }
        return apk;
    }

    /** Compares dotted version numbers ("1.2.5" < "1.3.0" < "1.10"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private static JsonObject notice(int retCode, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("retCode", retCode);
        if (data != null) {
            message.add("data", data);
        }
        return message;
    }

    /**
     * The server's management of a user (IM 106): 1 a warning; 2 the user's live show is ended
     * (its room off air, its IM group gone) and the user warned; 3 the account is punished: every
     * token it holds stops working and the app logs it out with the message.
     */
    public static void manageUser(StubServer server, long userId, int type, String message) {
        if (type < 1 || type > 3 || server.store().user(userId) == null) {
            throw new IllegalArgumentException("no management type " + type + " for user " + userId);
        }
        if (type == 2) {
            JsonObject room = server.store().rooms.get(userId);
            if (room != null && room.has("isPlaying") && room.get("isPlaying").getAsInt() == 1) {
                room.addProperty("isPlaying", 0);
                server.im().deleteGroup(String.valueOf(userId));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("message", message);
        server.im().postToUser(String.valueOf(userId), notice(IM_106_SYSTEM_MANAGEMENT_USER, data));
        if (type == 3) {
            server.store().revokeTokens(userId);
        }
    }

    /** The server asks the user's app for its diagnostic logs (IM 124). */
    public static void requestLogUpload(StubServer server, long userId) {
        server.im().postToUser(String.valueOf(userId), notice(IM_124_UPLOAD_LOG, null));
    }

    /** Tells the user's app that its user info changed on the server (IM 137). */
    public static void userInfoChanged(StubServer server, long userId) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        server.im().postToUser(String.valueOf(userId), notice(IM_137_UPDATE_USERINFO, data));
    }

    /**
     * The server publishes a release of the Android app (verStatus 0 optional, 2 forced); its
     * installer is served at download/apk/uni_VERNO.apk.
     */
    public static void publishRelease(StubServer server, String verNo, int verStatus, String verDes) {
        JsonObject release = new JsonObject();
        release.addProperty("verNo", verNo);
        release.addProperty("verType", 1);
        release.addProperty("verStatus", verStatus);
        release.addProperty("verDes", verDes);
        release.addProperty("downloadUrl", "download/apk/uni_" + verNo + ".apk");
        server.store().seed.getAsJsonArray("appVersions").add(release);
    }

    /** The server bans a device (its imei header): every call from it that needs a user is refused. */
    public static void banDevice(StubServer server, String imei) {
        server.store().bannedDevices.add(imei);
    }
}
