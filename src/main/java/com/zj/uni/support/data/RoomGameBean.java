/*
 * Read-only game entry: a display name, a large icon address and the address the entry points to.
 */
package com.zj.uni.support.data;

/**
 * 发现页的游戏入口。
 */
public class RoomGameBean {
    private String name;
    private String bigIconUrl;
    private String targetUrl;

    public String getName() {
        return name;
    }

    public String getBigIconUrl() {
        return bigIconUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
