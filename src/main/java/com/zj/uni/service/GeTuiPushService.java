/*
 * START_STICKY asks the system to restart the service after killing it. onBind returns null, so
 * the service cannot be bound.
 */
package com.zj.uni.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推 SDK 运行推送连接所用的服务（PushManager.initialize 传入），由 SDK 启动，本身不做别的事。
 */
public class GeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
