/*
 * Wraps one Chrome client for either the X5 engine or the platform WebView, chosen once in the
 * constructor. Both engines' progress callbacks are funnelled into one overridable method, so a
 * subclass handles progress the same way on both.
 */
package com.zj.uni.support.widget.webView;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;


public class CustomWebChromeClient {

    WebChromeClient x5WebChromeClient;
    android.webkit.WebChromeClient webChromeClient;
    boolean isUseX5;

    public CustomWebChromeClient(boolean isUseX5) {

        this.isUseX5 = isUseX5;

        // Only the client for the selected engine is created. The other field stays null, so its
        // getter returns null.
        if (isUseX5) {
            x5WebChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    progressChanged(webView, i);
                }
            };
        } else {
            webChromeClient = new android.webkit.WebChromeClient() {
                @Override
                public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                    progressChanged(view, newProgress);
                }
            };
        }
    }

    public boolean isUseX5() {
        return isUseX5;
    }

    public void setUseX5(boolean useX5) {
        isUseX5 = useX5;
    }

    public android.webkit.WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    public void setX5WebChromeClient(WebChromeClient x5WebChromeClient) {
        this.x5WebChromeClient = x5WebChromeClient;
    }

    /**
     * Empty by default, so a subclass overrides it. The view arrives as a plain View and must be
     * cast according to isUseX5.
     */
    public void progressChanged(View view, int newProgress) {

    }
}
