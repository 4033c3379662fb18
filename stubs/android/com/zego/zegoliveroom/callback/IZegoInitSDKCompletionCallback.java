package com.zego.zegoliveroom.callback;

/**
 * Stand-in for the Zego SDK's IZegoInitSDKCompletionCallback (the SDK can't be had here); called on the main thread by the
 * stand-in {@link com.zego.zegoliveroom.ZegoLiveRoom}.
 */
public interface IZegoInitSDKCompletionCallback {

    void onInitSDK(int errorCode);
}
