package com.zj.uni.support.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.config.keyConfig;

import java.net.URI;

/**
 * 上传文件（日志）到对象存储。存储服务与 API 同一台服务器（APIConfig.getAPIHost() 的协议、主机和端口），
 * 该服务器作为 BUCKET_NAME 的自有域名，文件放在 objectKey。结果回调在主线程。
 */
public class AliOssUploadUtil {

    private static final String BUCKET_NAME = "uni-log";
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface AliOssUploadListener {
        void onUploadSuccess(PutObjectResult result);

        void onUploadFailed(String message);
    }

    public static void uploadFile(String objectKey, String filePath, final AliOssUploadListener listener) {
        try {
            URI host = URI.create(APIConfig.getAPIHost());
            // 这一版 SDK 对数字 IP 的地址拼出的路径丢了 bucket（"//objectKey"），本机地址改用主机名，
            // 按自有域名的方式访问：PUT <服务器>/<objectKey>
            String hostName = "127.0.0.1".equals(host.getHost()) ? "localhost" : host.getHost();
            String endpoint = host.getScheme() + "://" + hostName + (host.getPort() == -1 ? "" : ":" + host.getPort());
            OSSClient oss = new OSSClient(BaseApplication.getApplication(), endpoint,
                    new OSSPlainTextAKSKCredentialProvider(keyConfig.OSS_ACCESS_KEY_ID, keyConfig.OSS_ACCESS_KEY_SECRET));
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
                            failed(listener, serviceException != null ? serviceException.getRawMessage()
                                    : clientException != null ? clientException.getMessage() : "upload failed");
                        }
                    });
        } catch (Exception e) {
            failed(listener, e.getMessage());
        }
    }

    private static void failed(final AliOssUploadListener listener, final String message) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFailed(message);
            }
        });
    }
}
