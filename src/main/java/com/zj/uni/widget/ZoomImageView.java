/*
 * One Matrix holds the picture's whole transform. fit() rebuilds it as a centred fit from the
 * drawable and view sizes. The gesture callbacks post-multiply scale or translation onto it, and
 * applyMatrix then corrects the translation and hands the matrix to the ImageView. getScale reads
 * the current scale back, and mFitScale is both the zoom floor and the unit for the 4x and 2x
 * limits.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image viewer: the picture is fitted to the view, can be pinched between 1x and 4x and dragged
 * while zoomed; a double tap toggles 2x and fit. A tap still reaches the click listener.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch buffer for reading the matrix, so no array is allocated per gesture event.
     */
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mFitScale = 1f;
    /**
     * Cleared whenever the drawable, the size or the state is reset, so the next fit() recomputes;
     * it is set only after a successful fit.
     */
    private boolean mFitted;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Example: with a fit of 0.5 the range is 0.5 to 2.0. At scale 1.8 with factor 1.5
                // the target of 2.7 is clamped to 2.0, and the ratio 2.0 / 1.8 is applied about
                // the pinch focus.
                float target = Math.max(mFitScale, Math.min(mFitScale * MAX_SCALE, scale * factor));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > mFitScale) {
                    // Scroll distances are the previous position minus the current one, hence the
                    // negation. At fit scale the drag is consumed but ignored.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Any zoom above fit returns to fit; at fit the picture zooms to twice the fit
                // scale, centred on the tapped point.
                float target = scale > mFitScale ? mFitScale : mFitScale * 2;
                mMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap comes only after the double-tap timeout, so a double tap
                // never also clicks.
                return performClick();
            }
        });
    }

    /**
     * Shows a resource image until the real one is set.
     */
    public void placeholder(int resId) {
        setImageResource(resId);
    }

    /**
     * Back to the fitted, unzoomed picture.
     */
    public void reSetState() {
        mFitted = false;
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mFitted = false;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mFitted = false;
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Waits until a drawable with a real intrinsic size and a laid-out view both exist.
        // onSizeChanged retries once layout gives a size.
        if (mFitted || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Example: a 2000x1000 image in a 1080x1920 view gives min(0.54, 1.92) = 0.54, so the
        // picture is 1080x540, shifted down by (1920 - 540) / 2 = 690.
        mFitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2, (getHeight() - dh * mFitScale) / 2);
        setImageMatrix(mMatrix);
        mFitted = true;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // The matrix only ever receives uniform scales and translations, so the X scale is the
        // zoom.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture covering the view where it is larger, centred where it is smaller.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mMatrix.getValues(mValues);
            float w = d.getIntrinsicWidth() * mValues[Matrix.MSCALE_X];
            float h = d.getIntrinsicHeight() * mValues[Matrix.MSCALE_Y];
            float x = mValues[Matrix.MTRANS_X], y = mValues[Matrix.MTRANS_Y];
            // Example: a view 1000 wide with a picture 1500 wide at x = 100 gives max(-500, 100) =
            // 100 and min(0, 100) = 0, so dx = -100 and the left edge snaps to the view edge. A
            // picture 800 wide is centred at x = 100 instead.
            float dx = w <= getWidth() ? (getWidth() - w) / 2 - x : Math.min(0, Math.max(getWidth() - w, x)) - x;
            float dy = h <= getHeight() ? (getHeight() - h) / 2 - y : Math.min(0, Math.max(getHeight() - h, y)) - y;
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and the scale detector goes first.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, the parent may not steal the gesture, so horizontal drags pan the picture.
        // At fit scale the parent can still intercept, for example to page.
        if (getScale() > mFitScale) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Claims every gesture, so later events of the gesture keep arriving here.
        return true;
    }
}
