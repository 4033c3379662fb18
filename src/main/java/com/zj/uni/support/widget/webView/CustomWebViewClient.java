/*
 * Holds a view client for the X5 or platform engine, chosen by the constructor flag, which
 * CustomWebView installs on its hosted view. It also offers engine-neutral entry points for SSL
 * errors and URL loading. The SSL entry sends a platform-style error event to whichever client
 * exists and adapts the handler for X5.
 */
package com.zj.uni.support.widget.webView;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.tencent.smtt.sdk.WebViewClient;

public class CustomWebViewClient {

    WebViewClient x5WebViewClient;
    android.webkit.WebViewClient webViewClient;
    boolean isUseX5;

    public CustomWebViewClient(boolean isUseX5) {
        this.isUseX5 = isUseX5;
        // Only one client is created. The other stays null and its getter returns null.
        if (isUseX5) {
            x5WebViewClient = new WebViewClient();
        } else {
            webViewClient = new android.webkit.WebViewClient();
        }
    }

    public boolean isUseX5() {
        return isUseX5;
    }

    public void setUseX5(boolean useX5) {
        isUseX5 = useX5;
    }


    public android.webkit.WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(android.webkit.WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }

    public void setX5WebViewClient(WebViewClient x5WebViewClient) {
        this.x5WebViewClient = x5WebViewClient;
    }


    /**
     * On the X5 path the handler is passed on through an adapter; the error is not passed on, so
     * the X5 client receives null for it.
     */
    public void onReceivedSslError(CustomWebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (isUseX5) {
            // Held in a final local so the anonymous adapter below can capture it.
            final SslErrorHandler handler = sslErrorHandler;
            x5WebViewClient.onReceivedSslError((com.tencent.smtt.sdk.WebView) webView.getWebView(),
                    new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                        @Override
                        public void proceed() {
                            handler.proceed();
                        }

                        @Override
                        public void cancel() {
                            handler.cancel();
                        }
                    }, null);
        } else {
            webViewClient.onReceivedSslError((android.webkit.WebView) webView.getWebView(), sslErrorHandler, sslError);
        }
    }
    /**
     * Returns true for every url without reading either argument.
     */
    public boolean shouldOverrideUrlLoading(CustomWebView webView, String url) {
        return true;
    }

}
