package com.zj.uni.liteav.videofilter;

/**
 * 推流时的美颜滤镜（VideoFilterFactoryDemo 创建）。主播切到后台时置 pushStopInBack，
 * 滤镜在后台期间不再处理采集到的画面。
 */
public class VideoFilterMemDemo {

    private volatile boolean mPushStopInBack;

    public void setPushStopInBack(boolean pushStopInBack) {
        mPushStopInBack = pushStopInBack;
    }
}
