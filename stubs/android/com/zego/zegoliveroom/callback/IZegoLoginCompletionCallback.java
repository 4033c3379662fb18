package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Stand-in for the Zego SDK's IZegoLoginCompletionCallback (the SDK can't be had here); called on the main thread by the
 * stand-in {@link com.zego.zegoliveroom.ZegoLiveRoom}.
 */
public interface IZegoLoginCompletionCallback {

    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
