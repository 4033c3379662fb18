package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's user config (see {@link TIMManager}): the listeners it calls.
 */
public class TIMUserConfig {

    TIMUserStatusListener mUserStatusListener;
    TIMConnListener mConnectionListener;
    TIMGroupEventListener mGroupEventListener;
    TIMRefreshListener mRefreshListener;

    public void setUserStatusListener(TIMUserStatusListener listener) {
        mUserStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        mConnectionListener = listener;
    }

    public void setGroupEventListener(TIMGroupEventListener listener) {
        mGroupEventListener = listener;
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        mRefreshListener = listener;
    }
}
