/*
 * A TextView that loads a font from the app's assets when it is created.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for numbers, drawn with the same DIN Alternate asset font as NumberEditText; without
 * the font asset it keeps the default typeface.
 */
public class NumberTextView extends AppCompatTextView {

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // A new Typeface is loaded from the assets for every instance. createFromAsset throws
            // a RuntimeException when the file is missing, and that exception is caught below.
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf"));
        } catch (RuntimeException e) {
            // font asset missing: default typeface
        }
    }
}
