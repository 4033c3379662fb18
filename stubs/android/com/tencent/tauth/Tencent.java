package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the QQ Open SDK's entry point (the SDK and the QQ app can't be had here).
 * login() authorises at once, without a QQ app, with an identity it makes: one QQ account per
 * process (a generated openid and access token), answered on the main thread with the JSON the
 * real login result has (access_token, expires_in, openid, ...). Shares are recorded and answered
 * as done. {@link com.tencent.connect.UserInfo} and {@link com.tencent.connect.UnionInfo} answer
 * for that account, so the app's third-party login goes on to its own server.
 */
public class Tencent {

    private static final String EXPIRES_IN = "7776000";
    private static String sOpenId;
    private static String sAccessToken;
    private static Tencent sInstance;

    /** What shareToQQ / shareToQzone were given, in order. */
    public static final List<Bundle> SHARED = new ArrayList<>();

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !String.valueOf(appId).equals(sInstance.mToken.getAppId())) {
            sInstance = new Tencent(appId);
        }
        return sInstance;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        synchronized (Tencent.class) {
            if (sOpenId == null) {
                sOpenId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                sAccessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            }
        }
        mToken.setAccessToken(sAccessToken, EXPIRES_IN);
        mToken.setOpenId(sOpenId);
        final JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put(Constants.PARAM_OPEN_ID, sOpenId);
            result.put(Constants.PARAM_ACCESS_TOKEN, sAccessToken);
            result.put("pay_token", sAccessToken);
            result.put(Constants.PARAM_EXPIRES_IN, EXPIRES_IN);
            result.put("pf", "openmobile_android");
            result.put("msg", "");
        } catch (Exception ignored) {
        }
        complete(listener, result);
    }

    /**
     * The stand-in starts no QQ activity, so there is never a result to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /**
     * Nothing is launched and the params are not checked, whereas the SDK hands the share to QQ;
     * here every share is reported as done.
     */
    private void share(Bundle params, IUiListener listener) {
        synchronized (SHARED) {
            SHARED.add(params);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
        } catch (Exception ignored) {
        }
        complete(listener, result);
    }

    /**
     * Only onComplete is ever called here; the SDK also reports cancellation and failure through
     * onCancel and onError.
     */
    private static void complete(final IUiListener listener, final Object response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
