/*
 * Read-only pair of longs, a server time and a PK start time, exposed through getters alone.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class PKCountDownBean implements Serializable {

    private long serverTime;
    private long pkStartTime;

    public long getServerTime() {
        return serverTime;
    }

    public long getPkStartTime() {
        return pkStartTime;
    }

}
