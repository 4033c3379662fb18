package com.zego.zegoliveroom.callback;

import java.util.HashMap;

/**
 * Stand-in for the Zego SDK's IZegoLiveEventCallback (the SDK can't be had here); called on the main thread by the
 * stand-in {@link com.zego.zegoliveroom.ZegoLiveRoom}.
 */
public interface IZegoLiveEventCallback {

    void onLiveEvent(int event, HashMap<String, String> info);
}
