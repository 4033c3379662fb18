/*
 * Immutable event carrying which car screen should reload its data.
 */
package com.zj.uni.event;

/**
 * 座驾列表/详情需要刷新：1 座驾中心，3 购买之后。
 */
public class UpdateCarListEvent {
    private int type;

    public UpdateCarListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
