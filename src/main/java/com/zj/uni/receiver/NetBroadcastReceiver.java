/*
 * On each connectivity broadcast, checks the active network and logs its type name or "no
 * network". It shows a toast only when nothing is connected.
 */
package com.zj.uni.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.PromptUtils;

/**
 * 网络变化（android.net.conn.CONNECTIVITY_CHANGE，动态注册）：记日志，断网时提示。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected, so info is
        // dereferenced only once connected is true.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        LogHelper.savaNomarlLog(context, "NetBroadcastReceiver: " + (connected ? info.getTypeName() : "no network"));
        if (!connected) {
            PromptUtils.getInstance().showShortToast("网络连接不可用，请检查网络设置");
        }
    }
}
