/*
 * Shows a two-row vertical text ticker: every three seconds the two stacked banner rows trade
 * places with a 300 ms slide, each row carrying one string from the list. setList supplies the
 * strings and must run before startScroll, which fills the rows and posts a self-repeating
 * Runnable on the view's Handler; stopScroll removes that Runnable. Across ticks the Runnable
 * keeps position and isShow, which decide which row gets the outgoing text and which the incoming
 * one.
 */
package com.zj.uni.fragment.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;

import java.util.ArrayList;
import java.util.List;

/**
 * describe  滚动
 **/
public class ScrollTextViewShare extends LinearLayout {
    private TextView tv_roll, tv_roll2;
    private Context mContext;
    private List<String> list;
    private Handler handler;
    private Runnable runnable;
    private boolean isShow = false;
    private LinearLayout mBannerTV1, mBannerTV2;
    private int startY1, endY1, startY2, endY2;
    private List<String> listHead = new ArrayList<>();
    /**
     * Index of the pair being shown; it never exceeds list.size() - 2, so position + 1 is always a
     * valid index.
     */
    private int position = 0;
    private int offsetY = 200;
    /**
     * Set while a tick is pending, so calling startScroll again does not post a second loop and
     * double the rate.
     */
    private boolean hasPostRunnable = false;//动画变换开关

    public ScrollTextViewShare(Context context) {
        this(context, null);
    }

    public ScrollTextViewShare(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextViewShare(final Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_scroll_text_share_layout, this);
        mBannerTV1 = view.findViewById(R.id.tv_banner1);
        mBannerTV2 = view.findViewById(R.id.tv_banner2);
        tv_roll = view.findViewById(R.id.tv_roll);
        tv_roll2 = view.findViewById(R.id.tv_roll2);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isShow = !isShow;
                // Wraps before reading. With three strings plus the appended copy of the first
                // (size 4), position 3 resets to 0, so only indexes 0..3 are ever read.
                if (position >= list.size() - 1){
                    position = 0;
                }
                if (isShow == false) {
                    tv_roll.setText(list.get(position+1));
                    tv_roll2.setText(list.get(position));
                } else {
                    tv_roll.setText(list.get(position));
                    tv_roll2.setText(list.get(position+1));
                }

                position++;

                // When isShow is true, banner 1 moves from 0 to -200 and banner 2 from 200 to 0;
                // when false, each moves the opposite way, so one row leaves as the other enters.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1).setDuration(300).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2).setDuration(300).start();
                mBannerTV2.setVisibility(VISIBLE);

                handler.postDelayed(runnable, 3000);

            }
        };
    }

    public List<String> getList() {
        return list;
    }

    /**
     * With two or more strings, appends the first to the end of the caller's own list, so the last
     * pair wraps back to the first string; calling it again on the same list appends another copy.
     */
    public void setList(Context context, List<String> scrollList) {
        this.mContext = context;
        this.list = scrollList;
        if (list.size() > 1)
            list.add(list.get(0));
    }

    /**
     * Shows the first two strings at once; with one or zero strings it cancels any pending tick
     * instead.
     */
    public void startScroll() {
        if (list.size() > 1) {
            tv_roll.setText(list.get(0));
            tv_roll2.setText(list.get(1));
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }

        } else {
            handler.removeCallbacks(runnable);
            hasPostRunnable = false;
        }

    }

    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

    /**
     * Replaces listHead with exactly two entries, anchor head first.
     */
    public void setHead(String anchorhead, String buyhead) {
        listHead.removeAll(listHead);
        listHead.add(anchorhead);
        listHead.add(buyhead);
    }
}
