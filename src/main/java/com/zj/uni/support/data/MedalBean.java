/*
 * Serializable pair of medal id and icon address, read-only because no setters exist.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * 勋章 id 与图标；勋章列表整体放在对象缓存里。
 */
public class MedalBean implements Serializable {
    private long id;
    private String iconUrl;

    public long getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
