package com.zego.zegoliveroom.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for the Zego SDK's IZegoSnapshotCompletionCallback (the SDK can't be had here); called on the main thread by the
 * stand-in {@link com.zego.zegoliveroom.ZegoLiveRoom}.
 */
public interface IZegoSnapshotCompletionCallback {

    void onZegoSnapshotCompletion(Bitmap bitmap);
}
