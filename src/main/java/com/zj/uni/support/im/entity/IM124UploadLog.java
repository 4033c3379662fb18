/*
 * Represents an upload-log message with no payload; it only sets retCode to IM_124_UPLOAD_LOG.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM124UploadLog extends BaseEntity {

    public IM124UploadLog() {
        super();
        this.retCode = TCConstants.Companion.getIM_124_UPLOAD_LOG();
    }

}
