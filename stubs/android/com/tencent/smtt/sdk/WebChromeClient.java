package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's WebChromeClient (the X5 SDK can't be had here); the stand-in
 * {@link WebView} calls it from the platform's chrome client.
 */
public class WebChromeClient {

    /**
     * Only progress reaches this client, because it is the only callback this stub has; X5's other
     * chrome callbacks are never called here.
     */
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
