package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's SDK config (see {@link TIMManager}); the stand-in keeps no
 * SDK log, so the log settings are only kept.
 */
public class TIMSdkConfig {

    final int mAppId;
    int mLogLevel;
    boolean mLogPrint;

    public TIMSdkConfig(int appId) {
        mAppId = appId;
    }

    public void setLogLevel(int level) {
        mLogLevel = level;
    }

    public void enableLogPrint(boolean enable) {
        mLogPrint = enable;
    }
}
