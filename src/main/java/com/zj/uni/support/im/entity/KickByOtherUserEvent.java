/*
 * Wraps the reason a user was removed as an int kickType. The value is set at construction and can
 * be read through the getter or directly through the public field.
 */
package com.zj.uni.support.im.entity;

import java.io.Serializable;

/**
 * <p>
 * Description:被其他用户获取被踢出群事件
 */
public class KickByOtherUserEvent implements Serializable {


    /**
     * 客户端socket手动请求im接口出现连续两次网络错误
     */
    public static final int KICK_TYPE_HTTP_ERROR = 288;

    /**
     * 被其他用户踢出直播间
     */
    public static final int KICK_TYPE_BY_USER = 289;
    /**
     * 被系统封号踢出直播间
     */
    public static final int KICK_TYPE_BY_SYSTEM_BAND = 290;


    /**
     * Any int is accepted here; it is not checked against the three KICK_TYPE constants.
     */
    public KickByOtherUserEvent(int kickType){
        this.kickType = kickType;
    }

    /**
     * 被踢出房间类型：289-被其他用户踢 ，  290-被系统封号踢出
     */
    public int getKickType() {
        return kickType;
    }

    public void setKickType(int kickType) {
        this.kickType = kickType;
    }

    /**
     * 被踢出房间类型：标识是  被其他用户踢 或者  被系统封号踢出
     */
    public int kickType;
}
