/*
 * Builds one single-line TextView child per room and lets ViewFlipper's timer switch between them;
 * each switch slides the new line up from below while the old one slides out the top. Each line's
 * click listener captures its own room and index when built and looks up mListener only at tap
 * time, so a listener set later still works.
 */
package com.zj.uni.banner.textbanner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zj.uni.support.data.RoomItem;

import java.util.List;

/**
 * One line of text at a time, rolling up to the next every 3 s: one line per live room, the
 * anchor's nickname and the room's title. A tap on a line reports that room.
 */
public class TextBannerView extends ViewFlipper {

    /**
     * Both values are in ms: each slide takes 500 of the 3000 between flips.
     */
    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private ITextBannerItemClickListener mListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Y values are fractions of the view's own height: 1 to 0 comes in from one height below, and
     * 0 to -1 leaves one height above; X stays at 0.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_MS);
        return animation;
    }

    /**
     * Replaces the lines; with more than one room they start rolling. A null list clears them.
     */
    public void setDatas(List<RoomItem> datas) {
        // Stops and clears first, so a pending flip doesn't run over the new lines.
        stopFlipping();
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            final RoomItem item = datas.get(i);
            final int position = i;
            TextView line = new TextView(getContext());
            String title = item.getLiveTitle();
            // An empty or null title shows the nickname alone; otherwise it shows the nickname,
            // two spaces, then the title.
            line.setText(TextUtils.isEmpty(title) ? item.getNickName() : item.getNickName() + "  " + title);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextColor(Color.parseColor("#333333"));
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(item, position);
                }
            });
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With 0 or 1 lines the flipper is left stopped, so a single line stays still.
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.mListener = listener;
    }
}
