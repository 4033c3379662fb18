/*
 * Immutable event carrying the bottom bar offset in pixels, so receivers can lift or lower it.
 */
package com.zj.uni.event;

/**
 * 输入框键盘弹起/收起：position 为底部栏应让出的高度（px），0 为收起。
 */
public class GotoChargeKeyBoldEvent {
    private int position;

    public GotoChargeKeyBoldEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
