/*
 * Holds a live cover address and its review status, both read-only.
 */
package com.zj.uni.support.data;

/**
 * 直播封面及其审核状态（status 为 2 时用新封面）。
 */
public class CoverBean {
    private String coverUrl;
    private int status;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStatus() {
        return status;
    }
}
