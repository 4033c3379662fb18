/*
 * Rotates a single-line text through a list of strings, sliding each new entry up from below every
 * three seconds. setList fills the list, startScroll shows the current entry and arms the timer,
 * and the posted runnable advances the index and re-arms itself. setIsBack(true) and detaching
 * from the window cancel it. hasPostRunnable keeps at most one runnable pending, so repeated
 * starts or resumes never speed up the rotation.
 */
package com.zj.uni.fragment.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zj.uni.support.data.RollDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页喜报滚动条：每 3 秒向上滚出下一条（RollDataBean 的 nickName 已是整句文案），
 * 页面退到后台（setIsBack(true)）时暂停，回到前台继续。
 */
public class ScrollTextView extends AppCompatTextView {
    private static final long SCROLL_INTERVAL = 3000;

    /**
     * One string per bean; a null nickname becomes an empty string, so a blank row still takes its
     * turn.
     */
    private final List<String> list = new ArrayList<>();
    private final Handler handler = new Handler();
    /**
     * Index of the entry on screen; it wraps by list size, so with 3 entries it runs 0, 1, 2, 0.
     */
    private int position = 0;
    private boolean isBack = false;
    private boolean hasPostRunnable = false;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first because this post has already fired, which lets postNext at the end
            // schedule the next one.
            hasPostRunnable = false;
            if (list.size() < 2 || isBack) {
                return;
            }
            position = (position + 1) % list.size();
            setText(list.get(position));
            // The text starts one view height lower and slides into place over 300 ms.
            ObjectAnimator.ofFloat(ScrollTextView.this, "translationY", getHeight(), 0).setDuration(300).start();
            postNext();
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setList(Context context, List<RollDataBean> scrollList) {
        list.clear();
        if (scrollList != null) {
            for (RollDataBean bean : scrollList) {
                list.add(bean.getNickName() == null ? "" : bean.getNickName());
            }
        }
        // Keeps the index inside a shorter new list; for example, index 4 with a new list of 3
        // restarts at 0.
        if (position >= list.size()) {
            position = 0;
        }
    }

    /**
     * setList 之后调用；只有两条以上才会滚动，重复调用不会叠加定时。
     */
    public void startScroll() {
        if (list.isEmpty()) {
            setText("");
            return;
        }
        setText(list.get(position));
        postNext();
    }

    public void setIsBack(boolean back) {
        isBack = back;
        if (back) {
            handler.removeCallbacks(runnable);
            hasPostRunnable = false;
        } else {
            postNext();
        }
    }

    private void postNext() {
        if (!hasPostRunnable && !isBack && list.size() > 1) {
            hasPostRunnable = true;
            handler.postDelayed(runnable, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
        super.onDetachedFromWindow();
    }
}
