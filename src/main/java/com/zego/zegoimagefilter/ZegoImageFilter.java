/*
 * Runs a native image filter on its own HandlerThread, taking frames from a SurfaceTexture and
 * rendering them to an output Surface. init must come first: it starts the thread, creates the
 * native object and the input SurfaceTexture on that thread, and blocks until both exist. The
 * setters only post work to the thread and return at once, so their native effect comes later but
 * in call order. Each new input frame triggers onFrameAvailable, which binds the native context,
 * latches the frame and renders it; uninit tears everything down on the thread, waits for that,
 * then stops the thread.
 */
package com.zego.zegoimagefilter;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

public class ZegoImageFilter
    implements SurfaceTexture.OnFrameAvailableListener {

    static {
        System.loadLibrary("zegoimagefilter_jni");
    }

    /**
     * Handle to the native filter, 0 when none exists; every native call receives it, and
     * onFrameAvailable skips frames while it is 0.
     */
    private long pthis = 0;

    private int mTexName = 0;

    private HandlerThread mThread = null;
    private Handler mHandler = null;

    private SurfaceTexture mSt = null;
    private Surface mOutputSurface = null;

    public final int init() {
        mThread = new HandlerThread("ZegoImageFilter" + this.hashCode());
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        // A count of 1 makes init block until the posted runnable has set pthis and mSt, so
        // getInputSurfaceTexture is non-null once init returns.
        final CountDownLatch barrier = new CountDownLatch(1);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pthis = native_init();
                mSt = new SurfaceTexture(mTexName);
                // The frame callback may arrive on any thread, which is why onFrameAvailable makes
                // the native context current before it touches the texture.
                mSt.setOnFrameAvailableListener(ZegoImageFilter.this);
                barrier.countDown();
            }
        };
        mHandler.post(runnable);

        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public final int uninit() {
        final CountDownLatch barrier = new CountDownLatch(1);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                native_uninit(pthis);
                // Cleared before the SurfaceTexture is released, so a frame callback that still
                // arrives skips native rendering.
                pthis = 0;

                mSt.setOnFrameAvailableListener(null);

                mSt.release();
                mSt = null;

                barrier.countDown();
            }
        };
        mHandler.post(runnable);

        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // With the handler null, later setter calls return -1 instead of posting to a stopping
        // thread.
        mHandler = null;

        // quitSafely, available from API 18, lets runnables that were already posted finish first;
        // older versions fall back to quit, which drops pending messages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mThread.quitSafely();
        }
        else {
            mThread.quit();
        }

        mThread = null;

        return 0;
    }

    public final SurfaceTexture getInputSurfaceTexture() {
        return mSt;
    }

    public final int setOutputSurface(Surface tempSurface) {
        // -1 means init has not run or uninit has finished; 0 means only that the change was
        // queued, since the native result is discarded.
        if (null == mHandler) {
            return -1;
        }

        final Surface surface = tempSurface;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                native_setOutputSurface(pthis, surface);
            }
        };
        mHandler.post(runnable);

        return 0;
    }

    public final int enableBeautifying(int flag) {
        if (null == mHandler) {
            return -1;
        }

        final int enable = flag;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                native_enableBeautifying(pthis, enable);
            }
        };
        mHandler.post(runnable);

        return 0;
    }

    public final int setCustomizedFilter(int filterIndex) {
        if (null == mHandler) {
            return -1;
        }

        final int index = filterIndex;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                native_setCustomizedFilter(pthis, index);
            }
        };
        mHandler.post(runnable);

        return 0;
    }

    public final int setPolishStep(float step) {
        if (null == mHandler) {
            return -1;
        }

        final float polishStep = step;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                native_setPolishStep(pthis, polishStep);
            }
        };
        mHandler.post(runnable);

        return 0;
    }

    public final int setPolishFactor(float factor) {
        if (null == mHandler) {
            return -1;
        }

        final float polishFactor = factor;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                native_setPolishFactor(pthis, polishFactor);
            }
        };
        mHandler.post(runnable);

        return 0;
    }

    public final int setWhitenFactor(float factor) {
        if (null == mHandler) {
            return -1;
        }

        final float whitenFactor = factor;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                native_setWhitenFactor(pthis, whitenFactor);
            }
        };
        mHandler.post(runnable);

        return 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {

        // Renders only when native_makeCurrent returns 0; updateTexImage comes after it because it
        // needs a current GL context, and getTimestamp is read afterwards so it belongs to the
        // frame just latched.
        if (0 != pthis && 0 == native_makeCurrent(pthis)) {
            st.updateTexImage();
            native_render(pthis, st.getTimestamp());
        }
    }

    private native long native_init();

    private native int native_uninit(long pthis);

    private native int native_setOutputSurface(long pthis, Surface surface);

    private native int native_enableBeautifying(long pthis, int enable);

    private native int native_setCustomizedFilter(long pthis, int filterIndex);

    private native int native_setPolishStep(long pthis, float step);

    private native int native_setPolishFactor(long pthis, float factor);

    private native int native_setWhitenFactor(long pthis, float factor);

    private native int native_makeCurrent(long pthis);

    private native int native_render(long pthis, long timestamp);
}
