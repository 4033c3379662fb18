/*
 * Carries the logged-in user's id and access token, which Cache writes out as a serialized object.
 */
package com.zj.uni.support.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 登录凭证：用户 id 与 accessToken。Cache 把它序列化到缓存目录，所以实现 Serializable。
 */
public class AccessToken implements Serializable {
    /**
     * A fixed id lets tokens cached by an earlier build still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private long userId;
    private String accessToken;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 没有 token 时为 true（未登录或已退出）。
     */
    public boolean isNull() {
        return TextUtils.isEmpty(accessToken);
    }
}
