/*
 * Holds the userSig string used to log in to Tencent IM.
 */
package com.zj.uni.support.data;

/**
 * 腾讯 IM 登录签名。
 */
public class IMSign {
    private String userSig;

    public String getUserSig() {
        return userSig;
    }
}
