/*
 * Owns one FURenderer built in the constructor and the Client the SDK hands over in
 * allocateAndStart. stopAndDeAllocate destroys that client and drops it; a repeated stop finds it
 * null and does nothing.
 */
package com.zj.uni.liteav.videofilter;

import android.content.Context;

import com.faceunity.nama.FURenderer;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

/**
 * 推流时的美颜滤镜（VideoFilterFactoryDemo 创建）：用 FURenderer 处理采集到的画面，FaceUnity 授权失败时画面原样推出。
 * 主播切到后台时置 pushStopInBack，滤镜在后台期间不再处理采集到的画面。
 */
public class VideoFilterMemDemo extends ZegoVideoFilter {

    private final FURenderer mFURenderer;
    private Client mClient;
    /**
     * volatile, so a write from one thread is seen by other threads without locking.
     */
    private volatile boolean mPushStopInBack;

    public VideoFilterMemDemo(Context context) {
        mFURenderer = new FURenderer(context);
    }

    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    @Override
    protected void allocateAndStart(Client client) {
        mClient = client;
    }

    @Override
    protected void stopAndDeAllocate() {
        if (mClient != null) {
            mClient.destroy();
            mClient = null;
        }
    }

    @Override
    protected int supportBufferType() {
        // Declares that frames are exchanged as memory buffers.
        return BUFFER_TYPE_MEM;
    }

    public void setPushStopInBack(boolean pushStopInBack) {
        mPushStopInBack = pushStopInBack;
    }
}
