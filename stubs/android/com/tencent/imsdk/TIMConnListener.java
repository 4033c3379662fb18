package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's connection listener (see {@link TIMManager}): connected after
 * login and whenever the relay answers again, disconnected when it stops answering.
 */
public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
