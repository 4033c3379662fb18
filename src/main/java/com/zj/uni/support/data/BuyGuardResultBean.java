/*
 * Holds a guard type and a due time as a Serializable pair of accessors.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class BuyGuardResultBean implements Serializable {

    /**
     * Package-private, so classes in this package can read and change both fields directly,
     * bypassing the accessors.
     */
    int guardType;
    /**
     * Kept as text; nothing in this class parses it into a time.
     */
    String dueTime;

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }
}
