/*
 * Drives screenshots and screen recording for one activity through the MediaProjection consent
 * screen. Each flow starts a system capture request with its own request code. The activity must
 * pass its results to onActivityResult, which routes them: a screenshot grant goes to Shotter, and
 * a recording grant shows RecordTimePop, whose dismissal starts RecordService with that grant. The
 * isShotting and isRecording flags block repeat starts until a result, stop or failure clears
 * them. getInstance(BaseActivity) creates the singleton; destroy stops any recording and shot in
 * progress and clears it.
 */
package com.zj.uni.liteav.optimal.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.helper.Shotter;
import com.zj.uni.listener.RecordTimePopDissLinsenter;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.service.RecordService;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.QRcodeUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.RecordTimePop;

import org.greenrobot.eventbus.EventBus;

public class ScreenRecordManager {
    private static final String TAG = ScreenRecordManager.class.getSimpleName();
    /**
     * Request code for the recording consent; onActivityResult matches it to show the timer pop.
     */
    public static final int RECORD_REQUEST_CODE = 101;
    /**
     * Request code for the screenshot consent; only this code gets a toast when the platform is
     * too old.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    private BaseActivity mActivity;
    private Shotter shotter;
    private boolean isShotting;
    private boolean isRecording;
    private boolean recordAudio;
    /**
     * Created on the first recording grant and reused for later ones.
     */
    private RecordTimePop recordTimePop;

    public static boolean isInit() {
        return mScreenRecordInstance != null;
    }

    public static ScreenRecordManager getInstance() {
        // Returns null before getInstance(BaseActivity) has run or after destroy, so check isInit
        // first.
        return mScreenRecordInstance;
    }

    private static volatile ScreenRecordManager mScreenRecordInstance;

    private ScreenRecordManager(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Double-checked creation: only the first caller's activity is kept until destroy clears the
     * instance.
     */
    public static ScreenRecordManager getInstance(BaseActivity mActivity) {
        if (mScreenRecordInstance == null) {
            synchronized (ScreenRecordManager.class) {
                if (mScreenRecordInstance == null) {
                    mScreenRecordInstance = new ScreenRecordManager(mActivity);
                }
            }
        }
        return mScreenRecordInstance;
    }

    private Intent createScreenCaptureIntent() {
        return ((MediaProjectionManager) mActivity.getSystemService(Context
                .MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
    }

    private void requestScreenShot(int requestCode) {
        // MediaProjection needs API 21 (Lollipop). Below that the request returns without starting
        // anything, and only the screenshot code tells the user.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (REQUEST_MEDIA_PROJECTION == requestCode) {
                ToastUtils.showShortToast(mActivity, "版本过低,无法截屏");
            }
            return;
        }
        // The result comes back through the activity to onActivityResult with the same request
        // code.
        mActivity.startActivityForResult(createScreenCaptureIntent(), requestCode);
    }

    public void onScreenShot(long roomId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.showLongToast(mActivity, "手机系统版本低，不支持截屏");
            return;
        }
        // Drops repeat taps while a shot is pending; the screenshot branch of onActivityResult
        // clears the flag.
        if (isShotting) return;
        isShotting = true;
        LogUtils.e(TAG, "onScreenShot");
        // Builds a size-100, black-on-white QR code with the launcher icon for the share URL. The
        // URL carries the user id, the room id and a timestamp in whole seconds, e.g. 12345678 ms
        // becomes 12345.
        QRcodeUtils.createQRCodeWithLogo(APIConfig.getShareHost() + "video.html?uid=" + UserUtils.getUserInfo().getUserId() + "&roomId=" + roomId + "&timestamp=" + (System.currentTimeMillis() / 1000), R.mipmap.ic_launcher_icon, Color.BLACK, Color.WHITE, 100, true);
    }

    public void requestScreenShot() {
        requestScreenShot(REQUEST_MEDIA_PROJECTION);
    }

    public void onStartRecord(boolean recordAudio) {
        // Ignores a second start while one is pending or running; the audio choice is stored until
        // the service is started later.
        if (isRecording) return;
        LogUtils.e(TAG, "onStartRecord");
        isRecording = true;
        this.recordAudio = recordAudio;
        requestScreenShot(RECORD_REQUEST_CODE);
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void onStopRecord(boolean isSuccess) {
        LogUtils.e(TAG, "onStopRecord");
        // Stops the service and clears the flag only if a recording is marked. The pop is
        // dismissed and the false result event is posted in any case, so callers can use this to
        // reset the UI.
        if (isRecording) {
            mActivity.stopService(new Intent(mActivity, RecordService.class));
            isRecording = false;
            if (isSuccess) {
                ToastUtils.showShortToast(mActivity, "视频已保存至视频相册");
            }
        }
        if (recordTimePop != null && recordTimePop.isShowing()) {
            recordTimePop.dismiss();
        }
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RECORD_SCREEN_RESULT, false));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // A grant needs both RESULT_OK and intent data. The new Shotter replaces any earlier
            // one, and isShotting stays set until it reports finish.
            if (resultCode == BaseActivity.RESULT_OK && data != null) {
                shotter = new Shotter(mActivity, resultCode, data);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish() {
                        mActivity.hideProgressDialog();
                        isShotting = false;
                    }
                });
            } else if (resultCode == 0) {
                // Result code 0 is Activity.RESULT_CANCELED, meaning consent was declined; any
                // other non-OK code is logged as a general failure.
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "ScreenShotActivity: 截图异常: 未开启应用存储权限 resultCode: " + resultCode);
                ToastUtils.showShortToast(mActivity, "请开启截屏权限");
                isShotting = false;
            } else {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "ScreenShotActivity: 截图异常: resultCode: " + resultCode);
                ToastUtils.showShortToast(mActivity, "截图异常");
                isShotting = false;
            }
        } else if (requestCode == RECORD_REQUEST_CODE) {
            if (resultCode == BaseActivity.RESULT_OK && data != null) {
                // Checked again here, although requestScreenShot already stops old platforms
                // before the request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ToastUtils.showLongToast(mActivity, "手机系统版本低，不支持录屏");
                    return;
                }
                if (recordTimePop == null) {
                    recordTimePop = new RecordTimePop(mActivity);
                }
                // Set on every grant: the listener hands this grant's data to the service.
                recordTimePop.setRecordTimePopDissLinsenter(new RecordTimePopDissLinsenter() {
                        @Override
                        public void onPopDiss(boolean isStart) {
                            if (isStart) {
                                // The service gets the consent code and data, the screen width,
                                // the height minus the value getHasVirtualKey returns, the density
                                // and the stored audio flag. For example, a 1080x2340 screen with
                                // 126 returned records at 1080x2214.
                                Intent intent = new Intent(mActivity, RecordService.class);
                                DisplayMetrics metrics = new DisplayMetrics();
                                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                intent.putExtra("code", resultCode);
                                intent.putExtra("data", data);
                                intent.putExtra("width", metrics.widthPixels);
                                intent.putExtra("height", metrics.heightPixels - DisplayUtils.getHasVirtualKey(mActivity));
                                intent.putExtra("density", metrics.densityDpi);
                                intent.putExtra("audio", recordAudio);
                                mActivity.startService(intent);
                            }
                            // A cancelled pop clears isRecording, so a later onStartRecord can
                            // request again; the event reports the same outcome.
                            isRecording = isStart;
                            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RECORD_SCREEN_RESULT, isStart));
                        }
                    });
                recordTimePop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else if (resultCode == 0) {
                // Declined consent clears the isRecording flag set by onStartRecord, so recording
                // can be tried again.
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "ScreenShotActivity: 录屏异常: 未开启应用存储权限 resultCode: " + resultCode);
                ToastUtils.showShortToast(mActivity, "请开启录屏权限");
                isRecording = false;
            } else {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "ScreenShotActivity: 录屏异常: resultCode: " + resultCode);
                ToastUtils.showShortToast(mActivity, "录屏异常");
                isRecording = false;
            }
        }
    }

    public void destroy() {
        // Stops an active recording without the saved toast, then releases the shotter and clears
        // the singleton.
        if (isRecording) {
            onStopRecord(false);
        }
        if (shotter != null) {
            shotter.stopShotter();
        }
        mScreenRecordInstance = null;
    }
}
