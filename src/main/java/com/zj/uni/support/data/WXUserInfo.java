/*
 * Keeps only the avatar address from the user info response.
 */
package com.zj.uni.support.data;

/**
 * 微信 sns/userinfo 的返回（字段名即接口的 JSON 键）。
 */
public class WXUserInfo {
    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }
}
