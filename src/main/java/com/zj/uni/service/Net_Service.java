/*
 * The receiver is registered in onCreate and unregistered in onDestroy, so network changes are
 * reported for as long as the service exists. onBind returns an empty Binder whose only role is to
 * tie that lifetime to the binding.
 */
package com.zj.uni.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.zj.uni.receiver.NetBroadcastReceiver;

/**
 * 观看直播时绑定的服务：绑定期间监听网络变化（NetBroadcastReceiver）。
 */
public class Net_Service extends Service {

    private NetBroadcastReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiver = new NetBroadcastReceiver();
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
