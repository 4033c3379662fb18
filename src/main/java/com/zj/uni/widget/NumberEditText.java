/*
 * Edit text that renders with a font loaded from the app assets, wider letter spacing and,
 * optionally, thicker strokes. The constructor loads the font and reads the stroke width, and
 * onDraw applies all three before each default draw.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zj.uni.R;

public class NumberEditText extends AppCompatEditText {

    private Typeface fontType;
    private int strokeWidth;

    public NumberEditText(Context context) {
        this(context, null);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(true);

        //DIN Alternate
        fontType = Typeface.createFromAsset(getContext().getAssets(),  "fonts/DIN Alternate Bold.ttf");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView);
        // Index 0 of the BoldTextView styleable; the default of 0 leaves the paint style
        // unchanged.
        strokeWidth = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            TextPaint paint = getPaint();
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        if (fontType != null) {
            setTypeface(fontType);
        }
        // setLetterSpacing exists only from API 21, so older devices keep normal spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(0.2F);
        }
        super.onDraw(canvas);
    }
}
