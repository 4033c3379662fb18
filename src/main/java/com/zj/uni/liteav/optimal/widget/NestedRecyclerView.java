/*
 * A RecyclerView that decides at each touch-down whether its parent may intercept the gesture, and
 * lifts that request on up or cancel.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在上下滑动房间列表（NestParentRecyclerView）里的聊天列表：按下时若自己能上下滚动，
 * 就请父控件不要拦截，让手势先滚动聊天内容；抬起或取消后交还。
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The choice is made once per gesture: if the list can scroll either way,
                    // ancestors may not intercept any of it, even a swipe toward an end it has
                    // already reached; a list whose content fits leaves the whole gesture to the
                    // parent.
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(1) || canScrollVertically(-1));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the request so the next gesture starts with the parent free to
                    // intercept.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
