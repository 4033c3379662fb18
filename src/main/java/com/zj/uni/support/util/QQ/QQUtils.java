/*
 * Wraps one Tencent SDK instance for QQ login, for storing the login token and for sharing images
 * or links to QQ friends or QQ Zone. The instance is created lazily with the application context
 * on the first getInstance call and reused for the rest of the process. Each share method fills a
 * Bundle with the SDK's keys and hands it to the SDK with the caller's listener; friend shares
 * pass through shareToQQ, which adds the common keys.
 */
package com.zj.uni.support.util.QQ;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.zj.uni.support.BaseApplication;

import java.util.ArrayList;

/**
 * QQ 登录与分享（QQ 互联 SDK）。登录、分享的结果都回调给调用方的 IUiListener；
 * 调用方在 onActivityResult 里交给 Tencent.onActivityResultData。
 */
public class QQUtils {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static QQUtils mInstance;

    private final Tencent mTencent;

    private QQUtils() {
        mTencent = Tencent.createInstance(QQ_APP_ID, BaseApplication.getApplication());
    }

    /**
     * synchronized keeps two threads from each creating a Tencent instance on the first call.
     */
    public static synchronized QQUtils getInstance() {
        if (mInstance == null) {
            mInstance = new QQUtils();
        }
        return mInstance;
    }

    public void qqLogin(Activity activity, String scope, IUiListener listener) {
        mTencent.login(activity, scope, listener);
    }

    /**
     * 登录回调里拿到的 token、有效期（秒）和 openid 存进 SDK，之后 getQQToken 用它取用户信息、unionid。
     */
    public void setAccessTokenWithId(String accessToken, String expiresIn, String openId) {
        // Both values come from the login callback; expiresIn stays a string because
        // setAccessToken takes it that way.
        mTencent.setAccessToken(accessToken, expiresIn);
        mTencent.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mTencent.getQQToken();
    }

    /**
     * 分享本地图片给 QQ 好友。qzoneAutoOpen 为 true 时打开分享到空间的对话框；extras 不为空时一并带上。
     */
    public void shareImageToQ(Activity activity, String imageLocalPath, String appName, boolean qzoneAutoOpen,
                              Bundle extras, IUiListener listener) {
        Bundle params = new Bundle();
        // The image type selects an image-only share built from the local path.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageLocalPath);
        shareToQQ(activity, params, appName, qzoneAutoOpen, extras, listener);
    }

    /**
     * 分享图文链接给 QQ 好友。
     */
    public void shareImageTextToQ(Activity activity, String title, String targetUrl, String summary, String imageUrl,
                                  String appName, boolean qzoneAutoOpen, Bundle extras, IUiListener listener) {
        Bundle params = new Bundle();
        // The default type is the link share, so title, targetUrl, summary and image url all go
        // along.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        shareToQQ(activity, params, appName, qzoneAutoOpen, extras, listener);
    }

    private void shareToQQ(Activity activity, Bundle params, String appName, boolean qzoneAutoOpen,
                           Bundle extras, IUiListener listener) {
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        if (qzoneAutoOpen) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        if (extras != null) {
            // putAll runs last, so any key in extras, even the type or the app name, replaces the
            // value set above.
            params.putAll(extras);
        }
        mTencent.shareToQQ(activity, params, listener);
    }

    /**
     * 图文链接分享到 QQ 空间。
     */
    public void shareImageTextToQzone(Activity activity, String title, String targetUrl, String summary,
                                      ArrayList<String> imageUrls, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        // Qzone takes a list of image urls under its own keys and goes straight to shareToQzone
        // rather than through shareToQQ, so no app name or extras are added.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        mTencent.shareToQzone(activity, params, listener);
    }
}
