package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's WebResourceRequest (the X5 SDK can't be had here); the stand-in WebView hands one to its
 * client for the platform's.
 */
public interface WebResourceRequest {
    boolean isForMainFrame();
}
