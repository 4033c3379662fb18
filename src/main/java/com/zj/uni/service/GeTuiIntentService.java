/*
 * Turns each push payload into one notification. IntentService runs onHandleIntent on a worker
 * thread, one intent at a time. The method parses the JSON, copies its routing fields into a
 * MainActivity intent and posts a notification that opens it. Invalid JSON is only logged.
 */
package com.zj.uni.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.support.helper.logFileUtil.LogHelper;

import org.json.JSONObject;

/**
 * 接收个推透传消息（PushManager.registerPushIntentService 注册，消息 json 在 extra "payload"），
 * 显示通知；点击通知打开 MainActivity，extra 中的 notificationType 决定跳转：
 * 1 活动页（acitiveUrl），2 直播间（userId、playUrl、streamId、acceleratePlayUrl、anchorHeadUrl），3 用户主页（userId）。
 */
public class GeTuiIntentService extends IntentService {

    public static final String EXTRA_PAYLOAD = "payload";
    private static final String CHANNEL_ID = "push";

    public GeTuiIntentService() {
        super("GeTuiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one with no payload extra, posts nothing.
        String payload = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (payload == null) {
            return;
        }
        LogHelper.savaNomarlLog(this, "GeTuiIntentService payload: " + payload);
        try {
            JSONObject json = new JSONObject(payload);
            // SINGLE_TOP reuses a MainActivity already on top of its task instead of stacking
            // another. For missing keys, optInt and optLong give 0 and optString an empty string.
            Intent open = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("notificationType", json.optInt("notificationType"))
                    .putExtra("userId", json.optLong("userId"))
                    .putExtra("playUrl", json.optString("playUrl"))
                    .putExtra("streamId", json.optString("streamId"))
                    .putExtra("acceleratePlayUrl", json.optString("acceleratePlayUrl"))
                    .putExtra("anchorHeadUrl", json.optString("anchorHeadUrl"))
                    .putExtra("acitiveUrl", json.optString("acitiveUrl"));
            // The truncated clock value serves as both the request code and the notification id,
            // so each push gets its own PendingIntent extras and its own notification. Two pushes
            // in the same millisecond share an id, and the later one replaces the earlier.
            int id = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O. Creating the same channel id again does not add
            // a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("content"))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build());
        } catch (Exception e) {
            LogHelper.savaNomarlLog(this, "GeTuiIntentService: " + e.getMessage());
        }
    }
}
