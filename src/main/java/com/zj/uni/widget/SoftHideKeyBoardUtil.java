/*
 * assistActivity attaches a global layout listener to the first child of the activity's content
 * frame. On every layout pass it checks the bottom of the visible window area and resets that
 * child's height when the value moves. The instance is reachable only through that listener. If
 * the content frame has no child yet, nothing is registered, so the content view must be set
 * first.
 */
package com.zj.uni.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the focused input above the soft keyboard in a full-screen activity, where adjustResize
 * does not work: the content's height is set to the visible part of the window whenever that
 * changes.
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    /**
     * Starts at 0, so the first layout pass with a positive bottom always sets the height.
     */
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent != null ? mChildOfContent.getLayoutParams() : null;
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom edge, so the height is counted from the top of the window frame.
        // Example: with a root height of 2000, a bottom of 1200 differs by 800, which exceeds 500,
        // so the height becomes 1200; a bottom of 1950 differs by only 50, so the height is
        // restored to 2000.
        int usableHeight = r.bottom;
        // An empty frame (bottom 0) and unchanged values are skipped, so requestLayout runs only
        // on a real change.
        if (usableHeight != mUsableHeightPrevious && usableHeight > 0) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            // A difference of more than a quarter of the screen is the keyboard.
            mLayoutParams.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : fullHeight;
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeight;
        }
    }
}
