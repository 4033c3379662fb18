/*
 * Marker message with no data field; the constructor only sets the 128 code so that receivers can
 * recognise it.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Anchor task progress notice, tagged with the 128 code; only posted, its payload is not read.
 */
public class IM128AnchorTaskProgress extends BaseEntity {

    public IM128AnchorTaskProgress() {
        retCode = TCConstants.Companion.getIM_128_ANCHOR_TASK_PROGRESS();
    }
}
