/*
 * Collects the ids, secrets and signing keys for the WeChat, Alipay, live streaming and OSS SDKs
 * as static final constants.
 */
package com.zj.uni.support.config;

/**
 * 第三方 SDK 的 id 和密钥。这里只放占位值，发布时替换为自己申请的值。
 */
public class keyConfig {
    //微信
    public static final String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * String constants are inlined into the classes that read them, so changing a value needs
     * those classes recompiled too.
     */
    public static final String WEIXIN_APISECKET = "YOUR_WEIXIN_APISECKET";
    public static final String WEIXIN_LOGIN_APISECKET = "YOUR_WEIXIN_LOGIN_APISECKET";
    //支付宝
    public static final String ALIPAY_APPID = "YOUR_ALIPAY_APPID";
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE";
    //即构直播
    public static final long ZEGO_APP_ID = 0L;
    public static final String ZEGO_APP_SIGN = "YOUR_ZEGO_APP_SIGN";
    //阿里云OSS（日志上传）
    public static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    public static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";
}
