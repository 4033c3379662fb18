package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's result callback with a value (see {@link TIMManager}); called
 * on the main thread.
 */
public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
