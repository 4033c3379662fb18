package com.zj.uni.liteav.videofilter;

/**
 * 美颜滤镜工厂：推流时由 SDK 的视频采集管线创建滤镜（VideoFilterMemDemo），滤镜使用 FaceUnity 控制器（FURenderer）。
 * 这里的即构 SDK 没有视频采集管线，不会创建滤镜，两者都为 null（调用方按没有美颜处理）。
 */
public class VideoFilterFactoryDemo {

    public Object getFilter() {
        return null;
    }

    public Object getFaceunityController() {
        return null;
    }
}
