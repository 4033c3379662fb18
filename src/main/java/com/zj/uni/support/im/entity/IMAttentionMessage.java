/*
 * Tags an IM message with the attention retCode from TCConstants and carries a single boolean
 * flag.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IMAttentionMessage extends BaseEntity {

    public static final int YES = 1;
    public static final int NO = 0;

    public IMAttentionMessage() {
        this.retCode = TCConstants.Companion.getIM_ATTENTION_MESSAGE();
    }
    /**
     * Stays false until setAttention is called.
     */
    boolean isAttention = false;

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }
}
