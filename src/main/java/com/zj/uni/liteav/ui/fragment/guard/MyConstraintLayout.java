/*
 * The listener runs on each first-finger press before the touch goes to the children, so the
 * callback fires even when a child goes on to consume the touch.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 守护详情的根布局：每次按下都先通知监听者（详情页借此收起所有提示图），再照常分发。
 */
public class MyConstraintLayout extends ConstraintLayout {

    private ConstraintLayoutDispatchKeyListeaner listeaner;

    public MyConstraintLayout(Context context) {
        super(context);
    }

    public MyConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListeaner(ConstraintLayoutDispatchKeyListeaner listeaner) {
        this.listeaner = listeaner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index, so only the first finger down is reported.
        // Later fingers arrive as ACTION_POINTER_DOWN and are ignored. With no listener set,
        // nothing is called.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && listeaner != null) {
            listeaner.onDispatchKey();
        }
        return super.dispatchTouchEvent(ev);
    }
}
