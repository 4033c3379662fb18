/*
 * setListener creates an instance that hooks a global layout listener on the decor view and then
 * stores the callback. Each layout pass compares the visible frame height with a remembered
 * baseline. The first pass only records that baseline. The baseline moves only when a show or hide
 * is reported, so smaller changes are measured against the last reported height.
 */
package com.zj.uni.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the soft keyboard opening and closing in an activity, from changes of the window's
 * visible height larger than 200 px; the height passed is the keyboard's.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    /**
     * 0 means no baseline has been taken yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // Example: baseline 1800 and visible 1100 reports keyBoardShow(700) and sets the
            // baseline to 1100; returning to 1800 then reports keyBoardHide(700). A 150 px change
            // reports nothing and leaves the baseline as it is.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (listener != null) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                if (listener != null) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The callback is set after the observer is registered, which is enough because reports
        // come only on later layout passes. Each call adds another observer; none is ever removed.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
