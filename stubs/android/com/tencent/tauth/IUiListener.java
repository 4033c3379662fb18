package com.tencent.tauth;

/**
 * Stand-in for the QQ Open SDK's result listener (the SDK can't be had here); see {@link Tencent}.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
