/*
 * Row object for one locally saved chat message, stored and loaded by IM1C2CChatEntityDaoDao. That
 * DAO fills rows through the full constructor or the setters. The message body is kept whole as a
 * JSON string beside the ids, name, time and read flag.
 */
package com.zj.uni.support.im.dao;

import java.io.Serializable;

public class IM1C2CChatEntityDao implements Serializable {
    private static final long serialVersionUID = 1L;
    /*
    每一条IM消息，保存在本地之后，都自增一个 _id
     */
    private Long _id;
    /*
    对方sender/user的id
     */
    private long Id;
    /*
    用户的id
     */
    private long myId;
    /*
    聊天名字或者对方的名字
     */
    private String name;
    /*
    消息的时间
     */
    private long messageTime;
    /*
    消息是否已读
     */
    private int read;
    /*
    消息的实体类Json字符串
     */
    private String iM1C2CChatJsonString;

    /**
     * Parameters follow the table's column order, so the DAO's readEntity can pass cursor values
     * positionally. A null _id marks an object that has not been inserted yet.
     */
    public IM1C2CChatEntityDao(Long _id, long Id, long myId, String name, long messageTime, int read, String iM1C2CChatJsonString) {
        this._id = _id;
        this.Id = Id;
        this.myId = myId;
        this.name = name;
        this.messageTime = messageTime;
        this.read = read;
        this.iM1C2CChatJsonString = iM1C2CChatJsonString;
    }

    public IM1C2CChatEntityDao() {
    }
    public Long get_id() {
        return _id;
    }

    /**
     * Takes a primitive, so it can never clear the key. The DAO's updateKeyAfterInsert calls this
     * overload with the new row id, while the Long overload further down accepts null.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Returns the same field as getId; the two getters are aliases.
     */
    public long getChatId() {
        return Id;
    }

    public void setChatId(long chatId) {
        this.Id = chatId;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getIM1C2CChatJsonString() {
        return iM1C2CChatJsonString;
    }

    public void setIM1C2CChatJsonString(String iM1C2CChatJsonString) {
        this.iM1C2CChatJsonString = iM1C2CChatJsonString;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMyId() {
        return myId;
    }

    public void setMyId(long myId) {
        this.myId = myId;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
