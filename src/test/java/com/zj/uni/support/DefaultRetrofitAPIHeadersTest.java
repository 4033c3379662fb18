/*
 * Starts a JDK HttpServer on a free local port, points APIConfig's host system property at it and
 * rebuilds DefaultRetrofitAPI, so a real request from the app's client can be captured. The
 * handler runs on the server's thread and stores headers, path and decoded query in volatile
 * fields; the test reads them after blockingFirst() returns, and the handler answers with the JSON
 * the test put in reply. Each test recomputes the expected MD5 requestId header and sign query
 * parameter from the captured timestamp. Setup and teardown both clear the cached token and user,
 * save and restore the host property and call DefaultRetrofitAPI.destroy(), so no client or login
 * carries over between tests.
 */
package com.zj.uni.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Build;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.AccessToken;
import com.zj.uni.support.result.DecomposeGiftRecordResult;
import com.zj.uni.support.result.MyContributeResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;
import com.zj.uni.support.util.EnvironmentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed headers and the sign parameter DefaultRetrofitAPI adds to every request, read by a
 * server on 127.0.0.1 that APIConfig's setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InfraTestApp.class)
public class DefaultRetrofitAPIHeadersTest {

    /**
     * Appended last to both signed strings below.
     */
    private static final String SECRET = "YOUR_APP_SECRET";

    private HttpServer server;
    private volatile Headers headers;
    private volatile String path;
    private volatile Map<String, String> query;
    /**
     * Body for the next request; each test sets it before sending, because the handler reads it
     * for every API call.
     */
    private volatile String reply;
    private String savedHost;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress() when the host
        // property is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/_im/")) {
                // the IM stand-in of an app an earlier test started still polls the API host
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            headers = exchange.getRequestHeaders();
            path = exchange.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            // A request with no query has a null raw query and yields no pairs; the limit of 2
            // keeps any "=" inside a value, and each value is URL-decoded before it is compared.
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            query = q;
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // no login left over from an earlier test
        Cache.delete(ObjectCacheID.ACCESS_TOKEN);
        Cache.delete(ObjectCacheID.USER_INFO);
        // The earlier value is kept so stopServer can restore it, or clear the property if there
        // was none.
        savedHost = System.getProperty(APIConfig.API_HOST_PROPERTY);
        System.setProperty(APIConfig.API_HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Dropping the current client here makes the next api() call build one for this host.
        DefaultRetrofitAPI.destroy();
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (savedHost == null) {
            System.clearProperty(APIConfig.API_HOST_PROPERTY);
        } else {
            System.setProperty(APIConfig.API_HOST_PROPERTY, savedHost);
        }
        DefaultRetrofitAPI.destroy();
        Cache.delete(ObjectCacheID.ACCESS_TOKEN);
        Cache.delete(ObjectCacheID.USER_INFO);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros, which BigInteger drops: a digest whose first byte is 0x0f
        // would otherwise print as 31 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void loggedInRequestCarriesTokenUserAndSignatures() throws Exception {
        AccessToken token = new AccessToken();
        token.setUserId(42);
        token.setAccessToken("tok-42");
        Cache.addAccessToken(token);
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":[{},{}]}";

        // blockingFirst() waits for the reply, so by the time it returns the handler has stored
        // the path, headers and query read below.
        MyContributeResult result = DefaultRetrofitAPI.api().getFansContributeRankingList(7, "day").blockingFirst();

        assertEquals(200, result.getCode());
        assertEquals(2, result.getDataList().size());
        assertEquals("/supplement/rank/user/anchor", path);
        String time = headers.getFirst("timestamp");
        assertNotNull(time);
        String imei = EnvironmentUtils.GeneralParameters.getDeviceId();
        assertEquals("tok-42", headers.getFirst("accessToken"));
        assertEquals("42", headers.getFirst("userId"));
        assertEquals("0", headers.getFirst("loginType"));
        assertEquals(Build.VERSION.RELEASE, headers.getFirst("os"));
        assertEquals(imei, headers.getFirst("imei"));
        // requestId is the MD5 of os release + imei + userId + timestamp + secret; lowering the
        // case accepts either hex case from the app.
        assertEquals(md5(Build.VERSION.RELEASE + imei + 42 + time + SECRET), headers.getFirst("requestId").toLowerCase());
        // sign: the query parameters sorted by name, as name:value, between two timestamps
        assertEquals(md5(time + "anchorId:7type:day" + time + SECRET), query.get("sign").toLowerCase());
    }

    @Test
    public void anonymousRequestIsSignedWithoutUserAndPagedReplyIsParsed() throws Exception {
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":{\"pageNum\":1,\"total\":3,\"list\":[{},{},{}]}}";

        DecomposeGiftRecordResult result = DefaultRetrofitAPI.api().getExchangeGiftRecord(1, 20).blockingFirst();

        // The paged reply exposes its inner list through getDataList() and the count through
        // getData().getTotal().
        assertEquals(3, result.getDataList().size());
        assertEquals(3, result.getData().getTotal());
        String time = headers.getFirst("timestamp");
        String imei = EnvironmentUtils.GeneralParameters.getDeviceId();
        // Without a login the token header is sent empty rather than left out, and the userId
        // drops out of the requestId string entirely.
        assertEquals("", headers.getFirst("accessToken"));
        assertEquals(md5(Build.VERSION.RELEASE + imei + time + SECRET), headers.getFirst("requestId").toLowerCase());
        // pageIndex sorts before pageSize, giving "pageIndex:1pageSize:20" between the two
        // timestamps.
        assertEquals(md5(time + "pageIndex:1pageSize:20" + time + SECRET), query.get("sign").toLowerCase());
    }
}
