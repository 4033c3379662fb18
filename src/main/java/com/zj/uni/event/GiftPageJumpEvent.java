/*
 * Immutable event holding the page-edge direction set at construction.
 */
package com.zj.uni.event;

/**
 * 礼物面板翻页到头：0 向前，1 向后。
 */
public class GiftPageJumpEvent {
    private int direction;

    public GiftPageJumpEvent(int direction) {
        this.direction = direction;
    }
}
