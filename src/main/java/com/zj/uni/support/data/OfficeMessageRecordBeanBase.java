/*
 * Fields shared by customer service and family message records. id, fromId and status are
 * read-only, while name, avatar, text and time can be rewritten after loading.
 */
package com.zj.uni.support.data;

/**
 * 客服/家族消息记录的共同字段。createTime 为毫秒时间戳的字符串形式，fromId 为发送者。
 */
public class OfficeMessageRecordBeanBase {
    private long id;
    private long fromId;
    private String name;
    private String avactor;// 头像
    private String message;
    /**
     * Kept as a string, so callers must parse it to a long before they compare or format times.
     */
    private String createTime;
    private int status;

    public long getId() {
        return id;
    }

    public long getFromId() {
        return fromId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvactor() {
        return avactor;
    }

    public void setAvactor(String avactor) {
        this.avactor = avactor;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Read-only, with no setter, so the status stays as it was when the record was filled.
     */
    public int getStatus() {
        return status;
    }
}
