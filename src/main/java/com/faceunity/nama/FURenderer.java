/*
 * Starts the face SDK once per process and keeps the beauty settings and camera state that the
 * beauty panel and camera code push into it. Setup runs from the constructor under a static lock,
 * so constructing several renderers still calls fuSetup only until one call succeeds. Each panel
 * callback just overwrites one volatile field, so a value written on the UI thread is visible to
 * any other thread that reads it.
 */
package com.faceunity.nama;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.faceunity.wrapper.authpack;
import com.faceunity.wrapper.faceunity;

/**
 * FaceUnity 美颜封装：用 authpack 的授权数据初始化 SDK，保存美颜面板选的参数，跟随摄像头切换。
 * SDK 拒绝授权时（授权数据为空或无效）美颜不可用：参数照常保存，但不作用于画面，直播不受影响。
 */
public class FURenderer implements OnFaceUnityControlListener {

    private static final String TAG = "FURenderer";

    /**
     * Shared by every instance; it stays false after a refused setup, so the next initFURenderer
     * call tries again.
     */
    private static volatile boolean sIsInited;

    public interface OnTrackingStatusChangedListener {
        void onTrackingStatusChanged(int status);
    }

    /**
     * 初始化 SDK，只需一次；授权失败时记日志，之后可再次尝试。
     */
    public static synchronized void initFURenderer(Context context) {
        if (sIsInited) {
            return;
        }
        // A nonzero result from fuSetup is taken as success; zero keeps the flag false.
        sIsInited = faceunity.fuSetup(new byte[0], authpack.A()) != 0;
        if (!sIsInited) {
            // The SDK's error code and its text go to the log and nothing is thrown, so
            // constructing a renderer still succeeds.
            int error = faceunity.fuGetSystemError();
            Log.e(TAG, "fuSetup refused: " + error + " " + faceunity.fuGetSystemErrorString(error) + ", beauty off");
        }
    }

    /**
     * @param cameraFacing Camera.CameraInfo.CAMERA_FACING_FRONT (1) 或 CAMERA_FACING_BACK (0)
     * @return 该朝向摄像头的安装角度；找不到该摄像头时前置取 270，后置取 90
     */
    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches wins; e.g. with camera 0 facing back and camera 1
        // facing front, asking for facing 1 returns camera 1's orientation.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        // Reached when no camera has that facing, or there are no cameras at all: front gets 270,
        // and every other value, not only 0, gets 90.
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }

    /**
     * These defaults match the front-camera fallback of getCameraOrientation; only onCameraChanged
     * changes them.
     */
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraOrientation = 270;

    /**
     * The latest panel values, each replaced whole by its own callback; none is reset when setup
     * was refused.
     */
    private volatile String mFilterName;
    private volatile float mFilterLevel;
    private volatile float mBlurLevel;
    private volatile float mColorLevel;
    private volatile float mRedLevel;
    private volatile float mBrightEyesLevel;
    private volatile float mBeautyTeethLevel;
    private volatile float mEnlargeEyeLevel;
    private volatile float mCheekThinLevel;
    private volatile float mChinLevel;
    private volatile float mForeheadLevel;
    private volatile float mThinNoseLevel;
    private volatile float mMouthShapeLevel;
    private volatile int mSkinDetect;
    private volatile int mSkinType;

    public FURenderer(Context context) {
        // Every instance triggers the one-time setup; later instances return at once when it has
        // already worked.
        initFURenderer(context);
    }

    /**
     * 切换摄像头后调用，人脸跟踪按新朝向和角度处理
     */
    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        mCameraFacing = cameraFacing;
        mCameraOrientation = cameraOrientation;
    }

    @Override
    public void onFilterLevelSelected(float level) {
        mFilterLevel = level;
    }

    @Override
    public void onFilterNameSelected(String filterName) {
        mFilterName = filterName;
    }

    @Override
    public void onBlurLevelSelected(float level) {
        mBlurLevel = level;
    }

    @Override
    public void onColorLevelSelected(float level) {
        mColorLevel = level;
    }

    @Override
    public void onRedLevelSelected(float level) {
        mRedLevel = level;
    }

    @Override
    public void onBrightEyesSelected(float level) {
        mBrightEyesLevel = level;
    }

    @Override
    public void onBeautyTeethSelected(float level) {
        mBeautyTeethLevel = level;
    }

    @Override
    public void onEnlargeEyeSelected(float level) {
        mEnlargeEyeLevel = level;
    }

    @Override
    public void onCheekThinSelected(float level) {
        mCheekThinLevel = level;
    }

    @Override
    public void onChinLevelSelected(float level) {
        mChinLevel = level;
    }

    @Override
    public void onForeheadLevelSelected(float level) {
        mForeheadLevel = level;
    }

    @Override
    public void onThinNoseLevelSelected(float level) {
        mThinNoseLevel = level;
    }

    @Override
    public void onMouthShapeSelected(float level) {
        mMouthShapeLevel = level;
    }

    @Override
    public void onSkinDetectSelected(int enable) {
        mSkinDetect = enable;
    }

    @Override
    public void onSkinTypeSelected(int type) {
        mSkinType = type;
    }
}
