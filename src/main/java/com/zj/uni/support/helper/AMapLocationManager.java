/*
 * Runs one-shot AMap location fixes through a single AMapLocationClient owned by the app-wide
 * instance. startLocation checks permission, builds the client on first use through client(),
 * swaps in the new listener and starts a fix; later calls reuse the same client and options.
 * stopLocation and getLastKnownLocation act on the client only if it exists, and destroyLocation
 * releases it so the next startLocation builds a fresh one.
 */
package com.zj.uni.support.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zj.uni.support.util.LogUtils;

/**
 * 高德定位：单次定位，结果交给 startLocation 的监听。
 * 没有定位权限或定位客户端不能创建时，监听立即收到 null（调用方按定位失败处理）。
 */
public class AMapLocationManager {

    private static final String TAG = "AMapLocationManager";
    /**
     * Created by the first getInstance call and never cleared, so the context passed to later
     * calls is ignored.
     */
    private static AMapLocationManager mInstance;

    private final Context mContext;
    private AMapLocationClient mLocationClient;
    /**
     * Kept so the next startLocation can unregister it before registering another listener.
     */
    private AMapLocationListener mListener;

    private AMapLocationManager(Context context) {
        // The application context is stored so the process-wide instance does not keep an Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized AMapLocationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AMapLocationManager(context);
        }
        return mInstance;
    }

    public void startLocation(AMapLocationListener listener) {
        // Failure is reported synchronously, on the caller's thread, before any listener is
        // registered with the client.
        if (!hasPermission() || client() == null) {
            listener.onLocationChanged(null);
            return;
        }
        // Only one listener is active at a time: the previous caller stops receiving results once
        // a new fix is requested.
        if (mListener != null) {
            mLocationClient.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    public AMapLocation getLastKnownLocation() {
        return mLocationClient == null ? null : mLocationClient.getLastKnownLocation();
    }

    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Cleared so that a later startLocation does not try to unregister it from a newly built
        // client.
        mListener = null;
    }

    private boolean hasPermission() {
        // Either the fine or the coarse permission is enough to attempt a fix.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocationClient client() {
        if (mLocationClient == null) {
            // Any Throwable while building the client is logged and leaves the field null, so
            // startLocation reports null and the next call tries to build it again.
            try {
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // One fix per startLocation call, with an address resolved.
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                mLocationClient = new AMapLocationClient(mContext);
                mLocationClient.setLocationOption(option);
            } catch (Throwable e) {
                LogUtils.e(TAG, "create AMapLocationClient: " + e);
                mLocationClient = null;
            }
        }
        return mLocationClient;
    }
}
