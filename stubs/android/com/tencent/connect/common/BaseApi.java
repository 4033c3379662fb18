package com.tencent.connect.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ Open SDK's base of its open-API calls (the SDK can't be had here): answers
 * on the main thread, and refuses when the token holds no valid session.
 */
public abstract class BaseApi {

    protected final QQToken mToken;

    public BaseApi(Context context, QQToken token) {
        mToken = token;
    }

    protected boolean checkSession(IUiListener listener) {
        if (mToken != null && mToken.isSessionValid()) {
            return true;
        }
        answer(listener, null, new UiError(100030, "not authorised", "login first"));
        return false;
    }

    protected void answer(final IUiListener listener, final Object response, final UiError error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onComplete(response);
                }
            }
        });
    }
}
