/*
 * LinearLayout whose rounded background is built by a RoundViewDelegate from rv_ attributes. After
 * each size change it passes layout on to the delegate.
 */
package com.zj.uni.support.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout on a rounded background; the background is changed through getDelegate().
 */
public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super returns, so the XML background is already in place; the delegate
        // replaces it only when it is active.
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a changed size can alter a half-height radius, so unchanged layouts skip the
        // rebuild.
        if (changed) {
            delegate.onLayout();
        }
    }
}
