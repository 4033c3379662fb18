/*
 * Starts a local HTTP server and points APIConfig's host property at it. It then uploads a small
 * file with AliOssUploadUtil and checks that the success callback gets status 200. The server must
 * have received a PUT whose path is the object key and whose body is the file's text. The property
 * is restored afterwards, whatever the outcome.
 */
package com.zj.uni.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sun.net.httpserver.HttpServer;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.util.AliOssUploadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A log upload goes through the OSS SDK to the server APIConfig's setting names, not to a bucket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InfraTestApp.class)
public class AliOssUploadUtilTest {

    @Test
    public void uploadReachesTheApiServer() throws Exception {
        final String[] received = new String[1];
        // Port 0 lets the system pick a free port, which is read back for the host URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the upload's request (an IM client an earlier test left polling may call too)
            if ("PUT".equals(exchange.getRequestMethod())) received[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A length of -1 sends 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The earlier value is kept so the finally block can put it back, or clear it if it was
        // unset.
        String savedHost = System.getProperty(APIConfig.API_HOST_PROPERTY);
        System.setProperty(APIConfig.API_HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user_1.txt");
            try (FileWriter writer = new FileWriter(log)) {
                writer.write("log line");
            }
            final String[] result = new String[1];
            // The object key becomes the request path. The log file written above is the body.
            AliOssUploadUtil.uploadFile("log/android/pro/user_1/user_1.txt", log.getPath(), new AliOssUploadUtil.AliOssUploadListener() {
                @Override
                public void onUploadSuccess(PutObjectResult putObjectResult) {
                    result[0] = "ok " + putObjectResult.getStatusCode();
                }

                @Override
                public void onUploadFailed(String message) {
                    result[0] = "failed " + message;
                }
            });
            // Polls for at most 100 × 100 ms, which is ten seconds. Each time it idles the main
            // looper so that callbacks posted there can run and fill result.
            for (int i = 0; i < 100 && result[0] == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("ok 200", result[0]);
            assertEquals("PUT /log/android/pro/user_1/user_1.txt log line", received[0]);
        } finally {
            server.stop(0);
            if (savedHost == null) {
                System.clearProperty(APIConfig.API_HOST_PROPERTY);
            } else {
                System.setProperty(APIConfig.API_HOST_PROPERTY, savedHost);
            }
        }
    }
}
