/*
 * Holds one income kind's withdrawable and accumulated totals as doubles, read-only, and is
 * Serializable so it can pass in a Bundle.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * 一类收益：count 为可提现，accumulatedCount 为累计。收益详情页经 Bundle.putSerializable 传递。
 */
public class IncomeType implements Serializable {
    private double count;
    private double accumulatedCount;

    public double getCount() {
        return count;
    }

    public double getAccumulatedCount() {
        return accumulatedCount;
    }
}
