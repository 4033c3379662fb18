package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's WebResourceError (the X5 SDK can't be had here); the stand-in WebView hands one to its
 * client for the platform's. The app reads nothing from it.
 */
public interface WebResourceError {
}
