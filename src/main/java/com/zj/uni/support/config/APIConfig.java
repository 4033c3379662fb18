/*
 * Builds the base addresses the app calls for its API, agreement pages, share pages, WeChat login
 * and live push. Each getter reads the system property again on every call, so a value set or
 * cleared at runtime applies to the next call. With the property set, every address except the
 * push one is that server or a subpath of it. Without it, each host is a subdomain of
 * BuildConfig.URL, and the WeChat host is WeChat's own API. isAppHost checks a URL's host against
 * these same hosts.
 */
package com.zj.uni.support.config;

import android.net.Uri;

import com.zj.uni.BuildConfig;

/**
 * 服务器地址配置。
 * API 地址取系统属性 {@value #API_HOST_PROPERTY}（完整的基础地址，以 / 结尾，如 http://127.0.0.1:8080/），
 * 未设置时由 BuildConfig.URL 拼出。设置了该属性时，协议页和分享页也走同一台服务器下的 agreement/ 和 share/，
 * 微信登录的 sns/ 接口也走这台服务器。
 */
public class APIConfig {

    public static final String API_HOST_PROPERTY = "uni.api.host";

    private static String apiHostSetting() {
        String host = System.getProperty(API_HOST_PROPERTY);
        // An empty property counts as unset, so "" falls back to the BuildConfig hosts instead of
        // yielding bare relative paths like "agreement/".
        return host == null || host.isEmpty() ? null : host;
    }

    public static String getAPIHost() {
        String host = apiHostSetting();
        return host != null ? host : "https://api." + BuildConfig.URL + "/";
    }

    /**
     * 用户协议、规则等网页
     */
    public static String getAgreementHost() {
        String host = apiHostSetting();
        return host != null ? host + "agreement/" : "https://h5." + BuildConfig.URL + "/";
    }

    /**
     * 分享页（二维码、邀请链接）
     */
    public static String getShareHost() {
        String host = apiHostSetting();
        return host != null ? host + "share/" : "http://share." + BuildConfig.URL + "/";
    }

    /**
     * 分享页的 https 地址（充值页、活动页及其 Referer）；本地服务器只有 http
     */
    public static String getShareHostWithHTTPS() {
        String host = apiHostSetting();
        // With the property set, this matches getShareHost exactly, since the configured server is
        // used as given.
        return host != null ? host + "share/" : "https://share." + BuildConfig.URL + "/";
    }

    /**
     * 微信登录服务器（sns/oauth2/access_token、sns/userinfo）；设置了 API 地址时也走同一台服务器
     */
    public static String getWeChatHost() {
        String host = apiHostSetting();
        return host != null ? host : "https://api.weixin.qq.com/";
    }

    /**
     * 地址是否在本应用的服务器上（BuildConfig.URL 及其子域，或设置的 API 服务器），只有这些页面可带用户凭据
     */
    public static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        // The suffix includes the dot, so with BuildConfig.URL "a.b" both "a.b" and "h5.a.b" match
        // but "xa.b" does not. A URL with no host gives false.
        return host != null && (host.equals(BuildConfig.URL) || host.endsWith("." + BuildConfig.URL)
                || host.equals(Uri.parse(getAPIHost()).getHost()));
    }

    /**
     * 推流地址前缀，后接流名
     */
    public static String getPushUrl() {
        return "rtmp://push." + BuildConfig.URL + "/live/";
    }
}
