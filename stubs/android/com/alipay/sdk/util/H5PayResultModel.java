/*
 * Only the result code is kept; the SDK's model also gives a return url.
 */
package com.alipay.sdk.util;

/**
 * Stand-in for the Alipay SDK's H5 pay result (the SDK can't be had here): the result code
 * ("9000" paid, "6001" cancelled by the user, "4000" failed, ...).
 */
public class H5PayResultModel {

    private final String mResultCode;

    public H5PayResultModel(String resultCode) {
        mResultCode = resultCode;
    }

    public String getResultCode() {
        return mResultCode;
    }
}
