/*
 * Immutable event carrying the selected exchange type as an int.
 */
package com.zj.uni.event;

/**
 * 兑换页切换兑换类型：0、1、2 见 ExchangeFragment。
 */
public class DuihuanEvent {
    private int type;

    public DuihuanEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
