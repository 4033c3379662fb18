/*
 * Pairs the TIMMessage list of one conversation with the other user's id, plus a delete flag that
 * starts false and changes only through setDelete.
 */
package com.zj.uni.support.im.entity;

import com.tencent.imsdk.TIMMessage;

import java.io.Serializable;
import java.util.List;

public class C2CMessagesListEntity implements Serializable {

    private boolean isDelete = false;
    //  目标用户ID
    String userId;

    //  会话消息
    List<TIMMessage> timMessages;

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getTimMessages.
     */
    public C2CMessagesListEntity(String userId, List<TIMMessage> timMessages) {
        this.userId = userId;
        this.timMessages = timMessages;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<TIMMessage> getTimMessages() {
        return timMessages;
    }

    public void setTimMessages(List<TIMMessage> timMessages) {
        this.timMessages = timMessages;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
