/*
 * Holds one HTTP request's URL, form parameters, method and timeout in milliseconds, stored
 * exactly as given with no null checks. The getters hand back those same references, so a caller
 * that changes the params map afterwards changes what getParams returns. toString prints all four
 * fields.
 */
package com.zego.support;

import java.util.HashMap;

public final class StringRequest {

    final String mUrl;

    final HashMap<String, String> mParams;

    final RequestMethod mMethod;

    final int mTimeoutMs;

    public StringRequest(final String url,
                         final HashMap<String, String> params,
                         final RequestMethod method,
                         final int timeoutMs) {
        mUrl = url;
        mParams = params;
        mMethod = method;
        mTimeoutMs = timeoutMs;
    }

    public String getUrl() {
        return mUrl;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public RequestMethod getMethod() {
        return mMethod;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    @Override
    public String toString() {
        return "StringRequest{" +
                "mUrl=" + mUrl +
                ",mParams=" + mParams +
                ",mMethod=" + mMethod +
                ",mTimeoutMs=" + mTimeoutMs +
                "}";
    }

}
