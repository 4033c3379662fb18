/*
 * Single callback reporting that a popup closed and whether continuing is allowed.
 */
package com.zj.uni.listener;

public interface RecordTimePopDissLinsenter {
    public void onPopDiss(boolean isCanContinue);
}
