/*
 * Keeps the filter the SDK last created so app code can reach it and its FURenderer. destroy
 * clears that reference. Both getters return Object, so callers must cast.
 */
package com.zj.uni.liteav.videofilter;

import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;
import com.zj.uni.support.BaseApplication;

/**
 * 美颜滤镜工厂：即构 SDK 启动时由它创建滤镜（VideoFilterMemDemo），滤镜使用 FaceUnity 控制器（FURenderer）。
 * SDK 还没创建滤镜时两者都为 null（调用方按没有美颜处理）。
 */
public class VideoFilterFactoryDemo extends ZegoVideoFilterFactory {

    private VideoFilterMemDemo mFilter;

    @Override
    protected ZegoVideoFilter create() {
        // Each create replaces the filter held before.
        mFilter = new VideoFilterMemDemo(BaseApplication.getApplication());
        return mFilter;
    }

    @Override
    protected void destroy(ZegoVideoFilter vf) {
        mFilter = null;
    }

    public Object getFilter() {
        return mFilter;
    }

    public Object getFaceunityController() {
        return mFilter == null ? null : mFilter.getFURenderer();
    }
}
