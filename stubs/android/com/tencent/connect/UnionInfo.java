package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

/**
 * Stand-in for the QQ Open SDK's unionid call (the SDK can't be had here): the unionid of the
 * account the {@link com.tencent.tauth.Tencent} stand-in made is derived from its openid, so it
 * stays the same for that account.
 */
public class UnionInfo extends BaseApi {

    public UnionInfo(Context context, QQToken token) {
        super(context, token);
    }

    public void getUnionId(IUiListener listener) {
        if (!checkSession(listener)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("client_id", mToken.getAppId());
            json.put("openid", mToken.getOpenId());
            json.put("unionid", "UID_" + mToken.getOpenId());
        } catch (Exception ignored) {
        }
        answer(listener, json, null);
    }
}
