package com.zj.uni.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's paths of the main screen shell: system config, version check, app-wide notices, log upload (part of the stand-in for the app's API server, see
 * {@link StubServer}).
 * <p>
 * Releases are seed.json "appVersions" (verNo, verType 1 Android / 2 iOS, verStatus 0 optional /
 * 2 forced, verDes, downloadUrl).
 */
final class AppShellApi {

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
    }

    /** Compares dotted version numbers part by part ("1.10" is after "1.9"). */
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
}
