/*
 * Draws the letters A to Z and # in equal horizontal slices, highlighting the touched one.
 * onTouchEvent maps the finger's y position to a slice, stores it in mChoose, notifies the
 * listener, shows the letter in the optional dialog view, and redraws. Lifting or cancelling the
 * touch clears the selection and hides the dialog.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Side index bar of letters A-Z and #. Touching or sliding over it reports the letter under the
 * finger once per change and shows it in the text dialog until the finger lifts.
 */
public class QuickLocationBar extends View {

    public interface OnTouchLetterChangedListener {
        void touchLetterChanged(String s);
    }

    /**
     * The array order is the top-to-bottom draw order and also the index the touch position maps
     * to.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is chosen. Any real index is 0 to 26.
     */
    private int mChoose = -1;

    public QuickLocationBar(Context context) {
        this(context, null);
    }

    public QuickLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 12 sp, converted with scaledDensity so it follows the user's font
        // scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLitterChangedListener(OnTouchLetterChangedListener listener) {
        this.mListener = listener;
    }

    public void setTextDialog(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, so slice i spans from itemHeight × i to
        // itemHeight × (i + 1).
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#FF6B97") : Color.parseColor("#666666"));
            // Subtracting half of (ascent + descent) puts the glyph's vertical centre at the slice
            // centre, because ascent is negative.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540, each letter has 20 px. At y = 45, 45 / 540 × 27 = 2.25, which truncates
        // to 2, so "C" is chosen. A touch below the bar maps past 26 and is ignored by the range
        // check.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting mChoose means the same letter is reported again on the next touch.
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the slice changes, not on every move inside one
                // letter.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.touchLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(VISIBLE);
                    }
                }
                break;
        }
        // The bar redraws on every event so the highlight follows the selection.
        invalidate();
        // Returning true on every event keeps the move and up events coming to this view.
        return true;
    }
}
