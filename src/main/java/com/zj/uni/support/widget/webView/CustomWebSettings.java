/*
 * Gives one settings API over the settings object of whichever engine a CustomWebView created,
 * choosing the X5 or platform object once from the flag passed in. Every setter and getter
 * forwards to that one object, so the flag must match the engine the view actually built.
 * CustomWebView passes its own flag when it constructs this.
 */
package com.zj.uni.support.widget.webView;

import com.tencent.smtt.sdk.WebSettings;

public class CustomWebSettings {
    /**
     * setCacheMode passes these unchanged to the engine. The values equal the platform WebSettings
     * LOAD_* constants.
     */
    public static final int LOAD_DEFAULT = -1;

    public static final int LOAD_NORMAL = 0;

    public static final int LOAD_CACHE_ELSE_NETWORK = 1;

    public static final int LOAD_NO_CACHE = 2;

    public static final int LOAD_CACHE_ONLY = 3;

    WebSettings x5WebSettings;
    android.webkit.WebSettings webSettings;
    boolean isUseX5;

    public CustomWebSettings(boolean isUseX5, CustomWebView customWebView) {
        this.isUseX5 = isUseX5;
        //兼容https和http的混合问题
        if (isUseX5) {
            // The cast relies on getWebView returning the X5 view when the flag is true. A flag
            // that does not match the built view throws ClassCastException here.
            x5WebSettings = ((com.tencent.smtt.sdk.WebView) customWebView.getWebView()).getSettings();
            x5WebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else {
            webSettings = ((android.webkit.WebView) customWebView.getWebView()).getSettings();
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


    }


    //设置字体大小
    public void setTextZoom(int textHTML) {
        if (isUseX5) {
            x5WebSettings.setTextZoom(textHTML);
        } else {
            webSettings.setTextZoom(textHTML);
        }

    }

    //设置js是否开启
    public void setJavaScriptEnabled(boolean javascriptstate) {
        if (isUseX5) {
            x5WebSettings.setJavaScriptEnabled(javascriptstate);
        } else {
            webSettings.setJavaScriptEnabled(javascriptstate);
        }

    }

    /**
     * The int goes unchanged to the engine, so pass one of the LOAD_* constants above, for example
     * LOAD_NO_CACHE (2) to bypass the cache.
     */
    public void setCacheMode(int isCacheMode) {
        if (isUseX5) {
            x5WebSettings.setCacheMode(isCacheMode);
        } else {
            webSettings.setCacheMode(isCacheMode);
        }
    }

    public void setDomStorageEnabled(boolean state) {
        if (isUseX5) {
            x5WebSettings.setDomStorageEnabled(state);
        } else {
            webSettings.setDomStorageEnabled(state);
        }
    }

    /**
     * Returns the engine's current agent string, which a caller can extend and hand back to
     * setUserAgentString.
     */
    public String getUserAgentString() {
        if (isUseX5) {
            return x5WebSettings.getUserAgentString();
        } else {
            return webSettings.getUserAgentString();
        }

    }

    public void setUserAgentString(String userAgent) {
        if (isUseX5) {
            x5WebSettings.setUserAgentString(userAgent);
        } else {
            webSettings.setUserAgentString(userAgent);
        }

    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        if (isUseX5) {
            x5WebSettings.setUseWideViewPort(useWideViewPort);
        } else {
            webSettings.setUseWideViewPort(useWideViewPort);
        }
    }

    public void setLoadWithOverviewMode(boolean load) {
        if (isUseX5) {
            x5WebSettings.setLoadWithOverviewMode(load);
        } else {
            webSettings.setLoadWithOverviewMode(load);
        }
    }
}
