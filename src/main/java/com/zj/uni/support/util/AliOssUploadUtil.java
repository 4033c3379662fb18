/*
 * Uploads one local file to a fixed bucket under objectKey through the OSS SDK and reports the
 * outcome on the main thread. A new client is built for each call. Its endpoint is https on the
 * bucket's domain unless a system property names an API host; then requests go through that host
 * as an HTTP proxy and use its scheme. Both the SDK's async result and any exception thrown while
 * building the client or request reach the listener through MAIN_HANDLER.
 */
package com.zj.uni.support.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zj.uni.BuildConfig;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.config.keyConfig;

import java.net.URI;

/**
 * 上传文件（日志）到对象存储，文件放在 objectKey。设置了 API 服务器（APIConfig.API_HOST_PROPERTY）时，
 * 上传经该服务器转发，由它保存。结果回调在主线程。
 */
public class AliOssUploadUtil {

    private static final String BUCKET_NAME = "uni-log";
    /**
     * 存储服务的域名（绑定在 BUCKET_NAME 上的自有域名）：PUT <域名>/<objectKey>
     */
    private static final String OSS_HOST = "oss." + BuildConfig.URL;
    /**
     * A main-looper handler, so listener calls reach the UI thread whatever thread the SDK calls
     * back on.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface AliOssUploadListener {
        void onUploadSuccess(PutObjectResult result);

        void onUploadFailed(String message);
    }

    public static void uploadFile(String objectKey, String filePath, final AliOssUploadListener listener) {
        try {
            ClientConfiguration configuration = new ClientConfiguration();
            String endpoint = "https://" + OSS_HOST;
            // The property is read on every upload, so setting or clearing it affects the next
            // call.
            String apiHost = System.getProperty(APIConfig.API_HOST_PROPERTY);
            if (apiHost != null && !apiHost.isEmpty()) {
                // 设置了 API 服务器时由它承担存储：请求经它转发（HTTP 代理，所以用它的协议）
                URI host = URI.create(apiHost);
                configuration.setProxyHost(host.getHost());
                configuration.setProxyPort(host.getPort() == -1 ? 80 : host.getPort());
                // The endpoint keeps the storage domain, and only the scheme follows the API host.
                endpoint = host.getScheme() + "://" + OSS_HOST;
            }
            OSSClient oss = new OSSClient(BaseApplication.getApplication(), endpoint,
                    new OSSPlainTextAKSKCredentialProvider(keyConfig.OSS_ACCESS_KEY_ID, keyConfig.OSS_ACCESS_KEY_SECRET), configuration);
            oss.asyncPutObject(new PutObjectRequest(BUCKET_NAME, objectKey, filePath),
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onUploadSuccess(result);
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // Prefers the service error's raw message, then the client exception's
                            // message, then a fixed text.
                            failed(listener, serviceException != null ? serviceException.getRawMessage()
                                    : clientException != null ? clientException.getMessage() : "upload failed");
                        }
                    });
        } catch (Exception e) {
            // Errors thrown while setting up, e.g. a malformed API host, go to the same failure
            // path; the message may be null.
            failed(listener, e.getMessage());
        }
    }

    /**
     * Posted to the main thread so failures arrive on the same thread as successes.
     */
    private static void failed(final AliOssUploadListener listener, final String message) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFailed(message);
            }
        });
    }
}
