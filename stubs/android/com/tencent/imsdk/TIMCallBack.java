package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's result callback (see {@link TIMManager}); called on the main
 * thread.
 */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
