/*
 * Mutable reward line. Icon, name, amount and gift type all have setters, so one instance can be
 * filled field by field after creation.
 */
package com.zj.uni.support.data;

/**
 * 任务完成对话框中的一项奖励。
 */
public class TaskResultBean {
    private String icon;
    private String name;
    /**
     * Amount of the reward, read together with giftType to show what kind of reward it is.
     */
    private int value;
    private int giftType;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
