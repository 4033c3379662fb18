package com.zj.uni.utils;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 */
public class ArgbEvaluator implements TypeEvaluator {

    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    /**
     * Gets the shared instance of the <code>ArgbEvaluator</code> class.
     *
     * @return An instance of <code>ArgbEvaluator</code>.
     */
    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    /**
     * This function returns the calculated in-between value for a color
     * interpolating between two other colors according to the <code>fraction</code>
     * parameter, which is a value between 0 and 1, indicating the relative amount
     * by which to interpolate between the start and end colors.
     *
     * @param fraction The fraction from the starting to the ending values
     * @param startValue The start value; should be of type <code>int</code> or
     * <code>Integer</code>
     * @param endValue The end value; should be of type <code>int</code> or
     * <code>Integer</code>
     * @return An interpolation between the start and end colors in linear color space,
     * given the <code>fraction</code> parameter.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integers; any other type throws ClassCastException.
        int startInt = (Integer) startValue;
        // Each channel is scaled to 0..1; for example 0x80 gives 128 / 255 ≈ 0.502.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;//不透明度
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >>  8) & 0xff) / 255.0f;
        float startB = ( startInt        & 0xff) / 255.0f;

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >>  8) & 0xff) / 255.0f;
        float endB = ( endInt        & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);//不透明度
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Re-encodes with exponent 1/2.2; with fraction in 0..1, each channel stays within 0..255
        // before rounding.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Each rounded channel is shifted into its byte; an alpha above 127 makes the int
        // negative, which is the usual ARGB form.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
