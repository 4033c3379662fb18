/*
 * Pairs a stage number with a time value; both are set once by the constructor and read through
 * getters, and there are no setters.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class PKSyncStageBean implements Serializable {

    private int stage;
    private long time;

    public PKSyncStageBean(int stage, long time) {
        this.stage = stage;
        this.time = time;
    }

    public int getStage() {
        return stage;
    }

    public long getTime() {
        return time;
    }
}
