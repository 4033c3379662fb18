/*
 * Holds one process-wide set of Zego objects: the room engine, the audio-video config and the
 * beauty filter factory, each created lazily under the instance lock. initSDK takes the SDK user
 * from the cached user info, so it belongs after login. It registers the filter factory before
 * starting the SDK, and on success applies the shared config before passing the result on. The
 * completion callback is read when the result arrives; if none is set by then, the result is only
 * logged.
 */
package com.zj.uni.zego;

import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zj.uni.liteav.videofilter.VideoFilterFactoryDemo;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.storage.cache.Cache;

/**
 * 即构 SDK 的全局实例：以当前用户初始化 SDK（带美颜滤镜工厂），房间（BaseRoom）共用同一个 ZegoLiveRoom 和音视频配置。
 */
public class ZegoApiManager {

    /**
     * Created on the first getInstance call and never cleared, so every caller shares the same
     * engine and config.
     */
    private static ZegoApiManager mInstance;

    private ZegoLiveRoom mZegoLiveRoom;
    private ZegoAvConfig mZegoAvConfig;
    private VideoFilterFactoryDemo mVideoFilterFactoryDemo;
    /**
     * Read when the SDK result arrives, not when initSDK is called; calling the setter again
     * replaces it.
     */
    private IZegoInitSDKCompletionCallback mInitSDKCompletionCallback;

    public static synchronized ZegoApiManager getInstance() {
        if (mInstance == null) {
            mInstance = new ZegoApiManager();
        }
        return mInstance;
    }

    public void setZegoInitSDKCompletionCallback(IZegoInitSDKCompletionCallback callback) {
        mInitSDKCompletionCallback = callback;
    }

    /**
     * 结果（0 为成功）交给 setZegoInitSDKCompletionCallback 设置的回调
     */
    public void initSDK() {
        UserInfo userInfo = Cache.getUserInfo();
        // The cached user's numeric id, turned into a string, and the nickname become the SDK
        // user.
        ZegoLiveRoom.setUser(String.valueOf(userInfo.getUserId()), userInfo.getNickName());
        // 美颜：SDK 启动时由工厂创建滤镜
        ZegoExternalVideoFilter.setVideoFilterFactory(getVideoFilterFactoryDemo(), 0);
        // The sign string is turned into bytes with the platform's default charset.
        getZegoLiveRoom().initSDK(keyConfig.ZEGO_APP_ID, keyConfig.ZEGO_APP_SIGN.getBytes(), new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                LogHelper.savaNomarlLog(BaseApplication.getApplication(), "ZegoApiManager onInitSDK: " + errorCode);
                // The shared config is applied only when errorCode is 0; on a non-zero code it is
                // not set, but the callback still gets the code.
                if (errorCode == 0) {
                    getZegoLiveRoom().setAVConfig(getZegoAvConfig());
                }
                if (mInitSDKCompletionCallback != null) {
                    mInitSDKCompletionCallback.onInitSDK(errorCode);
                }
            }
        });
    }

    /**
     * Synchronized like the other getters, so two first calls at once cannot create two engines.
     */
    public synchronized ZegoLiveRoom getZegoLiveRoom() {
        if (mZegoLiveRoom == null) {
            mZegoLiveRoom = new ZegoLiveRoom();
        }
        return mZegoLiveRoom;
    }

    public synchronized ZegoAvConfig getZegoAvConfig() {
        if (mZegoAvConfig == null) {
            // The shared config starts at level High. Rooms that call getZegoAvConfig get this
            // same object, so a change to it reaches all of them.
            mZegoAvConfig = new ZegoAvConfig(ZegoAvConfig.Level.High);
        }
        return mZegoAvConfig;
    }

    public synchronized VideoFilterFactoryDemo getVideoFilterFactoryDemo() {
        if (mVideoFilterFactoryDemo == null) {
            mVideoFilterFactoryDemo = new VideoFilterFactoryDemo();
        }
        return mVideoFilterFactoryDemo;
    }
}
