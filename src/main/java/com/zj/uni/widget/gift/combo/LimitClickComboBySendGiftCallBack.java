/*
 * ComboButtonView makes one per send and posts whichever method is called to its UI thread.
 */
package com.zj.uni.widget.gift.combo;

/**
 * Result of one gift send started from the combo button: onSuccess lets the combo go on,
 * onFailed ends it (the message may be empty).
 */
public interface LimitClickComboBySendGiftCallBack {
    void onSuccess();

    void onFailed(String err);
}
