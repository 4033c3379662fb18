package com.zj.uni.liteav.videofilter;

/**
 * 美颜滤镜工厂：推流时由视频采集管线创建滤镜（VideoFilterMemDemo），滤镜使用 FaceUnity 控制器（FURenderer）。
 * 管线还没有创建滤镜（或美颜未授权）时两者都为 null。
 */
public class VideoFilterFactoryDemo {

    private Object mFilter;
    private Object mFaceunityController;

    public Object getFilter() {
        return mFilter;
    }

    public Object getFaceunityController() {
        return mFaceunityController;
    }
}
