/*
 * TextView whose rounded background is built by a RoundViewDelegate from rv_ attributes. After
 * each size change it passes layout on to the delegate so a half-height radius follows the new
 * height.
 */
package com.zj.uni.support.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view on a rounded background; the background is changed through getDelegate().
 */
public class RoundTextView extends AppCompatTextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same attrs as the text view, so rv_ attributes sit alongside the usual TextView ones in
        // XML.
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped when the bounds did not change.
        if (changed) {
            delegate.onLayout();
        }
    }
}
