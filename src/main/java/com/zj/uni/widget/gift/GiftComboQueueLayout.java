/*
 * Vertical container for the gift combo queue: showGiftView hands each incoming gift message to a
 * GiftComboQueueManager built with this layout, and detaching destroys that manager.
 */
package com.zj.uni.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zj.uni.support.im.entity.IM112Gift;
import com.zj.uni.support.util.DisplayUtils;

public class GiftComboQueueLayout extends LinearLayout {
    private GiftComboQueueManager giftManger;

    public GiftComboQueueLayout(Context context) {
        this(context, null);
    }

    public GiftComboQueueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        giftManger = new GiftComboQueueManager(context, this);
    }


    public void showGiftView(IM112Gift.IM112GiftData giftBean) {
        giftManger.addGift(giftBean);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) getLayoutParams());
        // Requires the parent to give margin layout params, otherwise this cast throws; 280 dp is
        // converted to pixels.
        layoutParams.bottomMargin = DisplayUtils.dp2px(280);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each detach calls destroy on the manager, while the same manager object is kept for a
        // later attach.
        clearAllView();
        super.onDetachedFromWindow();
    }

    public void clearAllView() {
        if (giftManger != null) {
            giftManger.destroy();
        }
    }
}
