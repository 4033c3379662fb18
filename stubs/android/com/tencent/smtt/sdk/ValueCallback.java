package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's ValueCallback (the X5 SDK can't be had here); it is the platform's, so one
 * callback serves both engines.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
