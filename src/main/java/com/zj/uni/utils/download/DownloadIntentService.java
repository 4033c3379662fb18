/*
 * Downloads the update APK named in its start intent and resumes from the byte offset that
 * DownloadUtil stored for the url. It shows progress in a custom notification and opens the
 * installer when the file is complete. onCreate and onStartCommand first promote the service to
 * the foreground with a placeholder notification. IntentService then hands the intent to
 * onHandleIntent on its worker thread. onHandleIntent posts its own notification under the
 * download id and updates it from the DownloadCallBack, which shares mNotifyManager with it.
 */
package com.zj.uni.utils.download;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zj.uni.R;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.util.LogUtils;

import java.io.File;

/**
 * Describe: 下载服务
 */

public class DownloadIntentService extends IntentService {

    private static final String TAG = "DownloadIntentService";
    private Notification mNotification;
    private NotificationManager mNotifyManager;

    private String mDownloadFileName;
    /**
     * Notification channel id and name used on Android O and later; both O builders attach to this
     * channel.
     */
    String CHANNEL_ONE_ID = "com.zj.uni";
    String CHANNEL_ONE_NAME = "CHANNEL_ONE_NAME";

    // 必须实现无参数的构造方法
    public DownloadIntentService() {
        // Android creates services through the public no-argument constructor; the string names
        // IntentService's worker thread.
        super("InitializeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Extras are read with DownloadConstant keys. If they are missing, an exception is
            // thrown and handled by the catch below.
            String downloadUrl = intent.getExtras().getString(DownloadConstant.DOWNLOAD_URL);
            final int downloadId = intent.getExtras().getInt(DownloadConstant.DOWNLOAD_ID);
            mDownloadFileName = intent.getExtras().getString(DownloadConstant.DOWNLOAD_FILE);
            LogUtils.d(TAG, "download_url --" + downloadUrl);
            LogUtils.d(TAG, "download_file --" + mDownloadFileName);
            long range = 0;
            int progress = 0;
            // Uses the same path scheme as the update dialog, so both see the same partial file.
            final File file = new File(DownloadConstant.APP_ROOT_PATH + DownloadConstant.DOWNLOAD_DIR + mDownloadFileName);
            // Same resume check as the dialog's checkRange. A stored range equal to the file
            // length means the file is complete, so the installer opens and no notification or
            // download follows. A missing or empty file clears DownloadUtil's state.
            if (file.exists() && file.length() > 0) {
                range = DownloadUtil.getInstance().get(downloadUrl, 0);
                progress = (int) (range * 100 / file.length());
                if (range == file.length()) {
                    DownloadUtil.installApp(getBaseContext(), file);
                    return;
                }
            } else {
                DownloadUtil.getInstance().clear();
            }
            Log.d(TAG, "range = " + range);
            final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notify_download);
            remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);
            remoteViews.setTextViewText(R.id.tv_progress, "已下载" + progress + "%");

            // On O and later the channel must exist before it is used. createAndroidONotification
            // also sets mNotifyManager, which the notify call below needs in both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createAndroidONotification(this);
                Notification.Builder builder = new Notification.Builder(this)
                        .setChannelId(CHANNEL_ONE_ID);
                builder.setSmallIcon(R.mipmap.push_small)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.push))
                        .setContentTitle("正在下载")
                        .setContent(remoteViews)
                        .setOnlyAlertOnce(true)
                        .setNumber(3);
               mNotification= builder.build();
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Keeps the service in the foreground under id 1 with the progress notification.
                startForeground(1, mNotification);
            } else {
                mNotification = new NotificationCompat.Builder(this)
                        .setContent(remoteViews)
                        .setTicker("正在下载")
                        .setSmallIcon(R.mipmap.ic_launcher_icon)
                        .build();
                mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Posts under downloadId. remoteViews is captured by the callback, so changing it
            // changes mNotification's content.
            mNotifyManager.notify(downloadId, mNotification);
            DownloadUtil.downloadFile(DefaultRetrofitAPI.api(), range, downloadUrl, mDownloadFileName, new DownloadCallBack() {
                @Override
                public void onProgress(int progress) {
                    remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);
                    remoteViews.setTextViewText(R.id.tv_progress, "已下载" + progress + "%");
                    // Re-posting is needed because changing remoteViews alone does not refresh a
                    // notification already shown.
                    mNotifyManager.notify(downloadId, mNotification);
                }

                @Override
                public void onCompleted() {
                    LogUtils.d(TAG, "下载完成");
                    // cancelAll removes every notification this app posted, not only downloadId.
                    mNotifyManager.cancelAll();
                    DownloadUtil.installApp(getBaseContext(), file);
                }

                @Override
                public void onError(String erroe) {
                    mNotifyManager.cancelAll();
                    LogUtils.d(TAG, "下载发生错误--" + erroe);
                }
            });

        } catch (Exception e) {
            // Failures are only printed; the user sees no message.
            e.printStackTrace();
        }


    }

    /**
     * Builds the placeholder foreground notification at 0% on O and later; below O it returns an
     * empty Notification.
     */
    public Notification onNotification() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notify_download);
        remoteViews.setProgressBar(R.id.pb_progress, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_progress, "已下载" + 0 + "%");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createAndroidONotification(this);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.push_small)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.push))
                    .setContentTitle("正在下载")
                    .setContent(remoteViews)
                    .setOnlyAlertOnce(true)
                    .setNumber(3);
            builder.setChannelId(CHANNEL_ONE_ID);
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            return notification;
        } else {

            return new Notification();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // An id from 0 to 9999 taken from the clock. For example, 123456789 ms gives 6789.
        int NOTIFY_ID = (int) (System.currentTimeMillis() % 10000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = onNotification();
            startForeground(NOTIFY_ID, notification);
        } else {
            Notification notification = new Notification();
            startForeground(NOTIFY_ID, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super queues the intent for onHandleIntent on the worker thread. The foreground call
        // then repeats for each start request.
        super.onStartCommand(intent, flags, startId);

        int NOTIFY_ID = (int) (System.currentTimeMillis() % 10000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = onNotification();
            startForeground(NOTIFY_ID, notification);
        } else {
            Notification notification = new Notification();
            startForeground(NOTIFY_ID, notification);
        }

        // The system does not recreate the service after killing it, so an interrupted download
        // resumes only on the next explicit start.
        return START_NOT_STICKY;
    }


    /**
     * Registers the high-importance channel with green lights and badges, and stores the
     * NotificationManager in mNotifyManager.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createAndroidONotification(Context mContext) {
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setShowBadge(true);
        mNotifyManager.createNotificationChannel(channel);
    }

}
