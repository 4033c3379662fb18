package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

/**
 * Stand-in for the QQ Open SDK's user-info call (the SDK can't be had here): answers with the
 * profile JSON of the account the {@link com.tencent.tauth.Tencent} stand-in made. The avatar is
 * served by the app's stand-in server (system property uni.api.host), when it is set.
 */
public class UserInfo extends BaseApi {

    public UserInfo(Context context, QQToken token) {
        super(context, token);
    }

    public void getUserInfo(IUiListener listener) {
        if (!checkSession(listener)) {
            return;
        }
        String openId = mToken.getOpenId();
        String host = System.getProperty("uni.api.host");
        String figure = host == null || host.isEmpty() ? "" : host + "_qq/figure.png?openid=" + openId;
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            json.put("msg", "");
            json.put("nickname", "QQ" + openId.substring(openId.length() - 4));
            json.put("gender", "男");
            json.put("province", "广东");
            json.put("city", "深圳");
            json.put("figureurl_qq_1", figure);
            json.put("figureurl_qq_2", figure);
        } catch (Exception ignored) {
        }
        answer(listener, json, null);
    }
}
