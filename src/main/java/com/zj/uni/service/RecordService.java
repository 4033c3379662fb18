/*
 * Records the device screen to an MP4 file as a started service that also hands itself out through
 * a binder. onStartCommand reads the capture grant and size from the intent, then builds a media
 * projection, a prepared MediaRecorder writing to a new file, and a virtual display that mirrors
 * the screen into the recorder's input surface, in that order, before starting the recorder.
 * onDestroy releases the display, stops and releases the recorder, stops the projection, and
 * finally asks the media scanner to index the file.
 */
package com.zj.uni.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.zj.uni.MyApplication;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class RecordService extends Service {
    /**
     * Folder under the external storage root; it ends in a slash so a file name can be appended
     * directly.
     */
    private static String RECODE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/uni/ScreenRecord/";
    /**
     * 录制的视频完整路径
     */
    private String filePath;

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    /**
     * Defaults of 720 by 1080 hold only until onStartCommand overwrites them from the "width" and
     * "height" extras.
     */
    private int width = 720;
    private int height = 1080;
    private int dpi;

    private boolean isRecordAudio;

    /**
     * Result code and data of the screen-capture permission request, passed unchanged to
     * getMediaProjection.
     */
    int mResultCode;
    Intent mResultData;

    public RecordService() {

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return new RecordBinder();
    }

    /**
     * Lets a bound client reach this service instance directly and call its public methods.
     */
    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // Missing extras fall back to code -1, 720 by 1080, density 1 and no audio.
        mResultCode = intent.getIntExtra("code", -1);
        mResultData = intent.getParcelableExtra("data");
        width = intent.getIntExtra("width", 720);
        height = intent.getIntExtra("height", 1080);
        dpi = intent.getIntExtra("density", 1);
        isRecordAudio = intent.getBooleanExtra("audio", false);

        // The order is required: the virtual display needs both the projection and the prepared
        // recorder's surface, so it must be created last.
        mediaProjection = createMediaProjection();
        mediaRecorder = createMediaRecorder();
        virtualDisplay = createVirtualDisplay();
        try {
            // If prepare failed earlier, start throws here. The recording then ends: the user is
            // told, and the service stops, with the record button reset when the screen is there.
            mediaRecorder.start();
        } catch (Exception e) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "RecordService: start error: " + e.toString());
            ToastUtils.showShortToast(this, "录屏异常");
            stopSelf();
            // The isInit check keeps the manager singleton from being reached when it has not been
            // set up.
            if (ScreenRecordManager.isInit()) {
                ScreenRecordManager.getInstance().onStopRecord(false);
            }
        }
        // The system does not recreate this service after its process is killed, so the intent
        // read above comes from a real start call.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        // The display goes first so it stops feeding the recorder's surface before the recorder is
        // stopped.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            // Clearing the listener keeps errors raised during teardown out of the log.
            mediaRecorder.setOnErrorListener(null);
            try {
                // stop throws when nothing was captured or start never succeeded; a fresh recorder
                // then takes its place so the release below still has an object to call.
                mediaRecorder.stop();
            } catch (Exception e) {
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }

        // Any failure while stopping the projection is ignored so the scan broadcast below still
        // goes out.
        if (mediaProjection != null) {
            try {
                mediaProjection.stop();
                mediaProjection = null;

            } catch (Exception e) {

            }
        }

        // filePath is set whenever a recorder was built, so the scanner is asked to index the file
        // and make it visible to gallery apps.
        if (filePath != null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            MyApplication.getApplication().sendBroadcast(intent);
        }
        super.onDestroy();
    }


    private MediaProjection createMediaProjection() {
        return ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
                .getMediaProjection(mResultCode, mResultData);
    }

    /**
     * MediaRecorder demands this call order: sources, then output format, then file, size, rate
     * and encoders, then prepare.
     */
    private MediaRecorder createMediaRecorder() {
        MediaRecorder recorder = new MediaRecorder();
        if (isRecordAudio) {
            //开启设备音频录制
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            } catch (Exception e) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "RecordService: setAudioSource error: " + e.toString());
                // With audio turned off, the AAC encoder below is not set, since an audio encoder
                // without an audio source is rejected.
                isRecordAudio = false;
            }
        }
        //设置视频录制
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        //输出为mp4格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        //保存地址
        filePath = getsaveDirectory() + System.currentTimeMillis() + ".mp4";
        recorder.setOutputFile(filePath);
        recorder.setVideoSize(width, height);
        //set frame rate
        recorder.setVideoFrameRate(20);
        //set encoder type
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //set encoder audio
        if (isRecordAudio) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        //set bit rate
        recorder.setVideoEncodingBitRate(4 * 1024 * 1024);

        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                LogUtils.e("RecordService", "onError: i: " + i + " i1: " + i1);
            }
        });
        try {
            // A failed prepare is only printed. The recorder is still returned; its getSurface
            // call then fails, and its start ends the recording in onStartCommand.
            recorder.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        return recorder;
    }

    /**
     * Returns null when there is no projection or when creation throws, for instance because the
     * recorder's surface is unavailable.
     */
    private VirtualDisplay createVirtualDisplay() {
        try {
            if (mediaProjection != null) {
                // AUTO_MIRROR copies the default display's contents into the recorder's surface at
                // the requested size and density; no callback or handler is registered.
                VirtualDisplay display = mediaProjection.createVirtualDisplay("RecordService",
                        width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(),
                        null, null);
                if (display == null) {
                    return null;
                }
                return display;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns the folder path with its trailing slash when external storage is mounted and the
     * folder exists or could be created, otherwise null.
     */
    public String getsaveDirectory() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File recordDir = new File(RECODE_PATH);
            if (!recordDir.exists()) {
                if (!recordDir.mkdirs()) {
                    return null;
                }
            }
            return RECODE_PATH;
        } else {
            return null;
        }
    }
}
