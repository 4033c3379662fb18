/*
 * ImageView that clips its image to a circle or a rounded rectangle and can stroke a border along
 * that shape. XML attributes and setters fill four fields; each setter calls invalidate. onDraw
 * rebuilds the clip path on every draw from the current size, clips only while the image is drawn,
 * and then strokes the border over the same path.
 */
package com.zj.uni.support.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.zj.uni.R;

/**
 * Image view clipped to a circle or to rounded corners, with an optional border drawn on top.
 * The corner radius is in pixels, the border width in dp.
 */
public class RoundImageView extends AppCompatImageView {

    private boolean isCircle;
    private int cornerRadius;
    private int borderWidth;
    private int borderColor;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        isCircle = a.getBoolean(R.styleable.RoundImageView_riv_is_circle, false);
        // Read from XML as a pixel dimension; only setBorderWidth converts from dp.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_corner_radius, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_border_width, 0);
        // The border defaults to opaque white when no colour is given.
        borderColor = a.getColor(R.styleable.RoundImageView_riv_border_color, 0xFFFFFFFF);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorderWidth(int borderWidthDp) {
        // Example: 2 dp at density 3 gives 6 px; the cast drops any fraction.
        this.borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidthDp,
                getResources().getDisplayMetrics());
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // With no circle, no radius and no border, the view draws as a plain image and skips
        // clipping.
        if (w == 0 || h == 0 || (!isCircle && cornerRadius <= 0 && borderWidth <= 0)) {
            super.onDraw(canvas);
            return;
        }
        float half = borderWidth / 2f;
        // Inset by half the border so a stroke centred on the path stays inside the view. Example:
        // border 4, width 100 gives 2 to 98.
        rect.set(half, half, w - half, h - half);
        clipPath.reset();
        if (isCircle) {
            // Circle mode ignores cornerRadius. Example: 100x80 with border 4 gives a circle of
            // radius 38 centred at (50, 40).
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - half, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Save and restore limit the clip to the image, so the border drawn afterwards is not cut
        // in half by the clip.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // The stroke straddles the path, so half of it overlaps the image edge and half falls
            // in the inset.
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
