/*
 * Serializable authentication record: two e_-prefixed fields, an audit status, an int broker, a
 * cause text, a cover URL, a real name and an id.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class LiveAuthenBean implements Serializable{
    /**
     * The e_ fields have accessors named setECoverUrl/getECoverUrl and setEStatus/getEStatus, so
     * the method names drop the underscore that the field names keep.
     */
    private String e_coverUrl;
    private int e_status;

    /**
     * auditStatus, e_status and broker are ints, 0 until set, with no allowed values defined in
     * this class.
     */
    private int auditStatus;
    private int broker;
    private String cause;
    private String coverUrl;
    private String realName;
    /**
     * long id, 0 when never set.
     */
    private long id;

    public void setECoverUrl(String e_coverUrl) {
        this.e_coverUrl = e_coverUrl;
    }

    public void setEStatus(int e_status) {
        this.e_status = e_status;
    }

    public int getEStatus() {
        return e_status;
    }

    public String getECoverUrl() {
        return e_coverUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getBroker() {
        return broker;
    }

    public void setBroker(int broker) {
        this.broker = broker;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
