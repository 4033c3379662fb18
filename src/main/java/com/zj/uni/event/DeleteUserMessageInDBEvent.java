/*
 * Immutable event carrying the chat id whose locally stored private messages should be deleted.
 */
package com.zj.uni.event;

/**
 * 删除本地数据库中与某用户的私聊记录。
 */
public class DeleteUserMessageInDBEvent {
    private long chatId;

    public DeleteUserMessageInDBEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
