/*
 * Serializable event value holding a long debrisNum count and a boolean isclose flag, both set by
 * the constructor and changeable later through setters.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class CloseGiftDialogEvent implements Serializable {
    private boolean isclose;

    private long debrisNum;

    /**
     * The count comes first and the flag second, which is the reverse of the order the fields are
     * declared in.
     */
    public CloseGiftDialogEvent(long debrisNum, boolean isclose) {
        this.debrisNum = debrisNum;
        this.isclose = isclose;
    }

    public long getDebrisNum() {
        return debrisNum;
    }

    public void setDebrisNum(long debrisNum) {
        this.debrisNum = debrisNum;
    }

    public boolean isIsclose() {
        return isclose;
    }

    public void setIsclose(boolean isclose) {
        this.isclose = isclose;
    }
}
