/*
 * Mutable holder of two PointF references with no logic. Both are null until their setters run,
 * and the getters return exactly the objects that were set.
 */
package com.zj.uni.liteav.ui.widget;

import android.graphics.PointF;

/**
 * 进场横幅动画的取值：左、右两个点，由估值器按进度算出，动画更新时取其中一个的 x。
 */
public class MoviePointF {
    private PointF pointFLeft;
    private PointF pointFRight;

    public PointF getPointFLeft() {
        return pointFLeft;
    }

    public void setPointFLeft(PointF pointFLeft) {
        this.pointFLeft = pointFLeft;
    }

    public PointF getPointFRight() {
        return pointFRight;
    }

    public void setPointFRight(PointF pointFRight) {
        this.pointFRight = pointFRight;
    }
}
