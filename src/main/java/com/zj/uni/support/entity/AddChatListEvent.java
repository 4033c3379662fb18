/*
 * Immutable event pairing a chat entity with the sender's medal id. Both are set once in the
 * constructor and read back by whoever handles the event.
 */
package com.zj.uni.support.entity;

import com.zj.uni.support.im.entity.BaseEntity;

/**
 * 往直播间聊天列表加一条本地消息（自己发的聊天、系统提示等）；medal 为发送者的勋章。
 */
public class AddChatListEvent {
    private BaseEntity entity;
    private long medal;

    public AddChatListEvent(BaseEntity entity, long medal) {
        this.entity = entity;
        this.medal = medal;
    }

    public BaseEntity getEntity() {
        return entity;
    }

    public long getMedal() {
        return medal;
    }
}
