package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's SslErrorHandler (the X5 SDK can't be had here): the stand-in WebView passes
 * the decision on to the platform's handler.
 */
public interface SslErrorHandler {

    void proceed();

    void cancel();
}
