/*
 * Audit result bean: the constructor sets the 122 code, and data says which kind of audit
 * finished, whether it passed, and the notice text.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Result of an audit, tagged with the 122 code. businessType names what was audited (0 anchor
 * certification, 1 withdrawal identity, 2 ...); type 0 passed, 1 rejected; message is the notice.
 */
public class IM122AchorCertificationResult extends BaseEntity {
    private IM122AchorCertificationResultData data;

    public IM122AchorCertificationResult() {
        retCode = TCConstants.Companion.getIM_122_ANCHOR_CEITIFICATION_RESULT();
    }

    public IM122AchorCertificationResultData getData() {
        return data;
    }

    public static class IM122AchorCertificationResultData {
        /**
         * Read together with type; for example, businessType 0 with type 1 means an anchor
         * certification was rejected.
         */
        private int businessType;
        private int type;
        private String message;

        public int getBusinessType() {
            return businessType;
        }

        public int getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }
}
