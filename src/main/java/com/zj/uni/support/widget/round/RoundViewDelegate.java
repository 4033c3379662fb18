/*
 * Builds a single GradientDrawable from rv_ attributes and installs it as the host view's
 * background. It becomes active when XML gives any rv_ attribute or a setter runs. Every later
 * change reapplies all values to that same drawable. The host views call onLayout after each size
 * change, so a half-height radius is recomputed once the real height is known.
 */
package com.zj.uni.support.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zj.uni.R;

/**
 * Rounded background (fill, corner radius, stroke) shared by RoundTextView and RoundLinearLayout.
 * A radius of half the height is kept in step with the view's size.
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean isRadiusHalfHeight;
    /** False until an rv_ attribute or a setter is used, so a plain XML background stays. */
    private boolean active;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        isRadiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        // Any rv_ attribute present in XML counts, even one set to its default value.
        active = a.getIndexCount() > 0;
        a.recycle();
        if (active) {
            setBgSelector();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    /**
     * Applies the current values as the view's background.
     */
    public void setBgSelector() {
        active = true;
        background.setColor(backgroundColor);
        // At construction the view has not been laid out, so getHeight is 0 and a half-height
        // radius starts at 0 until onLayout. Example: height 40 gives radius 20.
        background.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        // A width of 0 gives no visible stroke.
        background.setStroke(strokeWidth, strokeColor);
        // The same drawable instance is set each time, so the view's background is always this
        // delegate's object.
        view.setBackground(background);
    }

    /** Called by the views after a size change, so a half-height radius follows the size. */
    void onLayout() {
        // Inactive delegates never touch the background here, so plain XML backgrounds survive
        // layout.
        if (active && isRadiusHalfHeight) {
            setBgSelector();
        }
    }
}
