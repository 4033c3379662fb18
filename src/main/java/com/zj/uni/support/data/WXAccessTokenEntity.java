/*
 * Read-only holder for the token, openid and unionid. With no setters, only reflection-based
 * parsing can fill it.
 */
package com.zj.uni.support.data;

/**
 * 微信 oauth2/access_token 的返回（字段名即接口的 JSON 键）。
 */
public class WXAccessTokenEntity {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
