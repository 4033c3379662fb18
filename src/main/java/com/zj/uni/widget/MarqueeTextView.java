/*
 * A TextView forced to a single line with marquee ellipsizing. Selection, not focus, is what keeps
 * the marquee running.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls as a marquee without needing focus; setMarqueeNum sets how many
 * times it runs and starts it.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A marquee only scrolls on a single line, so both of these settings are required.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void setMarqueeNum(int num) {
        // The limit is the number of scroll passes, and -1 scrolls for ever.
        setMarqueeRepeatLimit(num);
        // Restarting the selection restarts the marquee with the new limit.
        setSelected(false);
        // A selected TextView runs its marquee even while it lacks focus.
        setSelected(true);
    }
}
