/*
 * Draws a small centred white-text label, forced to 19dp tall, on a gradient background whose
 * corners can be rounded on one side only. Each constructor runs init, which sets the text style,
 * padding, elevation and the drawable's orientation. setLabelStyle then picks the rounded corners
 * and margins from a style code, fills the colors and installs the drawable as the background.
 * setDrawable copies the four corner fields into the eight-entry radius array, so the fields must
 * be set before it runs, as setLabelStyle does.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.zj.uni.support.util.DisplayUtils;

public class RoomLabelView extends AppCompatTextView {
    private GradientDrawable gd;

    private int cornerRadius_TL, cornerRadius_TR, cornerRadius_BL, cornerRadius_BR;
    /**
     * Holds x and y radius pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left. The array is reused on every call.
     */
    private float[] radiusArr = new float[8];

    /**
     * Style codes accepted by setLabelStyle; any other value gives square corners.
     */
    private final int styleTop = 0;
    private final int styleLeft = 1;


    public RoomLabelView(Context context) {
        super(context);
        init();
    }

    public RoomLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gd = new GradientDrawable();
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(10.0F));
        setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(8), 0);
        // setOrientation and setColors exist on GradientDrawable only from API 16, so earlier
        // devices get the drawable without a gradient.
        if (Build.VERSION.SDK_INT >= 16) {
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(8);
        }
    }

    private void setDrawable(GradientDrawable gd) {
        // When all four radii are zero, the array is left untouched and no radii are set, so radii
        // from an earlier call stay on the drawable.
        if (cornerRadius_TL > 0 || cornerRadius_TR > 0 || cornerRadius_BR > 0 || cornerRadius_BL > 0) {
            radiusArr[0] = cornerRadius_TL;
            radiusArr[1] = cornerRadius_TL;
            radiusArr[2] = cornerRadius_TR;
            radiusArr[3] = cornerRadius_TR;
            radiusArr[4] = cornerRadius_BR;
            radiusArr[5] = cornerRadius_BR;
            radiusArr[6] = cornerRadius_BL;
            radiusArr[7] = cornerRadius_BL;
            gd.setCornerRadii(radiusArr);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but height is always exactly 19dp, whatever the
        // content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtils.dp2px(19), MeasureSpec.EXACTLY));
    }

    public void setLabelStyle(int labelStyle) {
        int colors[] = {0xFF8F0CD3, 0xFFB83FF7};
        setLabelStyle(labelStyle, colors, null);
    }

    public void setLabelStyle(int labelStyle, CharSequence text) {
        int colors[] = {0xFF8F0CD3, 0xFFB83FF7};
        setLabelStyle(labelStyle, colors, text);
    }

    public void setLabelStyle(int labelStyle, int colors[], CharSequence text) {
        // The corner radius is half of the y value returned by DisplayUtils.measureView, so the
        // rounded side ends in a semicircle.
        int radius = DisplayUtils.measureView(this).y / 2;
        // styleLeft rounds the right-hand corners and sets an 8dp top margin. styleTop rounds the
        // bottom corners and sets an 8dp left margin.
        if (labelStyle == styleLeft) {
            cornerRadius_TL = 0;
            cornerRadius_TR = radius;
            cornerRadius_BL = 0;
            cornerRadius_BR = radius;
            setMargins(0, DisplayUtils.dp2px(8), 0, 0);
        } else if (labelStyle == styleTop) {
            cornerRadius_TL = 0;
            cornerRadius_TR = 0;
            cornerRadius_BL = radius;
            cornerRadius_BR = radius;
            setMargins(DisplayUtils.dp2px(8), 0, 0, 0);
        } else {
            cornerRadius_TL = 0;
            cornerRadius_TR = 0;
            cornerRadius_BL = 0;
            cornerRadius_BR = 0;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            gd.setColors(colors);
        }
        setDrawable(gd);
        setBackgroundDrawable(gd);
        setText(text);
    }

    public void setMargins(int l, int t, int r, int b) {
        // Margins change only when the current layout params are MarginLayoutParams; when they are
        // null or of another type, nothing happens.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(l, t, r, b);
        }
    }
}
