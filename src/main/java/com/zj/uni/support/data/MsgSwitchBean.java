/*
 * Holds three on/off message switches as plain booleans behind matching is/set accessors, and a
 * new instance starts with every switch off because Java defaults booleans to false. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a member stops earlier serialized copies from being read.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * 消息开关
 */
public class MsgSwitchBean implements Serializable {

    /**
     * 关注或好友开播
     */
    private boolean attenMsgSwitch;

    /**
     * 直播提醒
     */
    private boolean liveHintSwitch;

    /**
     * 系统消息
     */
    private boolean sysMsgSwitch;

    public boolean isAttenMsgSwitch() {
        return attenMsgSwitch;
    }

    public void setAttenMsgSwitch(boolean attenMsgSwitch) {
        this.attenMsgSwitch = attenMsgSwitch;
    }

    public boolean isLiveHintSwitch() {
        return liveHintSwitch;
    }

    public void setLiveHintSwitch(boolean liveHintSwitch) {
        this.liveHintSwitch = liveHintSwitch;
    }

    public boolean isSysMsgSwitch() {
        return sysMsgSwitch;
    }

    public void setSysMsgSwitch(boolean sysMsgSwitch) {
        this.sysMsgSwitch = sysMsgSwitch;
    }

}
