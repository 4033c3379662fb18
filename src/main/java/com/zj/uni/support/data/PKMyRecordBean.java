/*
 * Serializable PK entry handed from a list to a dialog. Every field except oprationType is
 * read-only, so the UI records the user's choice by setting that one field before passing the
 * object on.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * PK 对手/邀请/记录条目。pkResult 为 2 时表示失败；oprationType 为本地界面操作类型
 * （1 取消、2 拒绝……），由列表和对话框设置。经 Bundle.putSerializable 传给 PK 操作对话框。
 */
public class PKMyRecordBean implements Serializable {
    private long uid;
    private String nickname;
    private String avatar;
    private int anchorLevel;
    private int pkResult;
    private String accelerateURL;
    private String message;
    /**
     * Starts at 0 and changes only when setOprationType is called.
     */
    private int oprationType;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    /**
     * Read as an int code, not a boolean, so checks must compare it against the number.
     */
    public int getPkResult() {
        return pkResult;
    }

    public String getAccelerateURL() {
        return accelerateURL;
    }

    public String getMessage() {
        return message;
    }

    public int getOprationType() {
        return oprationType;
    }

    public void setOprationType(int oprationType) {
        this.oprationType = oprationType;
    }
}
