/*
 * Vertical LinearLayout that hosts win rows; it creates its own GiftComboQueueWinManager and hands
 * each message to it through showGiftView.
 */
package com.zj.uni.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zj.uni.support.im.entity.IM138Gift;

public class GiftComboQueueWinLayout extends LinearLayout {

    private GiftComboQueueWinManager giftManger;

    public GiftComboQueueWinLayout(Context context) {
        // Delegates to the two-argument constructor with null attributes.
        this(context, null);
    }

    public GiftComboQueueWinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        giftManger = new GiftComboQueueWinManager(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void showGiftView(IM138Gift.IM138GiftData giftBean) {
        giftManger.addGift(giftBean);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching calls destroy before the super call, which cancels pending removals and clears
        // the rows and history.
        clearAllView();
        super.onDetachedFromWindow();
    }

    public void clearAllView() {
        if (giftManger != null) {
            giftManger.destroy();
        }
    }

}
