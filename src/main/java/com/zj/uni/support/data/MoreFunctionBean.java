/*
 * Item of a name, an icon resource id and a message count, all set once by the constructor and
 * exposed without setters.
 */
package com.zj.uni.support.data;

public class MoreFunctionBean {
    private int iconRes;
    private String name;
    private int messageCount;

    public int getIconRes() {
        return iconRes;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getName() {
        return name;
    }

    /**
     * Arguments come as (name, iconRes, count), an order unlike the field order.
     */
    public MoreFunctionBean(String name, int iconRes, int count) {
        this.name = name;
        this.messageCount = count;
        this.iconRes = iconRes;
    }
}
