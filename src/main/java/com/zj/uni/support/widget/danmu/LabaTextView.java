/*
 * A text view that starts a supplied animator once, after its first layout, with the animated
 * values running from the screen width down to the negative of the parent's right edge.
 * setAnimator must be called before layout, and each call arms exactly one more start.
 */
package com.zj.uni.support.widget.danmu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.support.util.DisplayUtils;

public class LabaTextView extends TextView {
    private static final String TAG ="LabaTextView";
    private ObjectAnimator mAnimator;
    /**
     * Whether the current animator has already been started; it is cleared on each setAnimator
     * call.
     */
    private boolean flag;

    public LabaTextView(Context context) {
        this(context, null);
    }
	
    public LabaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimator(ObjectAnimator mAnimator) {
        this.mAnimator = mAnimator;
        this.flag = false  ;
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

       // The parent must be a LinearLayout, or this cast throws during layout.
       int storeWidth = ((LinearLayout)getParent()).getRight();

        int screenWidth = DisplayUtils.getWidthPixels();

       if(mAnimator != null) {
           // The range is recomputed on every layout pass; for example, a 1080 px screen and a
           // parent right edge of 600 px give 1080 to -600.
           mAnimator.setFloatValues(screenWidth, -storeWidth);
           if(!flag) {
               flag = true;
               mAnimator.start();
           }
       }

    }

}
