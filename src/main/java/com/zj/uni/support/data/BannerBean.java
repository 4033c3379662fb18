/*
 * Holds one banner, launch image or discover entry: images, a target, share titles, a display
 * window, order and subtype. Only title, image and target can be changed after creation.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * 轮播图/启动图/发现页入口。startTime、endTime 为毫秒时间戳；subtype 见 DiscoverFragment。
 * WebViewFragment 把它放进 Bundle 的参数数组，所以实现 Serializable。
 */
public class BannerBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the id is derived from the class shape; adding or
     * removing a field changes it.
     */
    private String title;
    private String imageUrl;
    private String smallImageUrl;
    private String targetUrl;
    private String firstTitle;// 分享标题
    private String twoTitle;// 分享副标题
    private long startTime;
    private long endTime;
    private int order;
    private int subtype;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public String getTwoTitle() {
        return twoTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOrder() {
        return order;
    }

    public int getSubtype() {
        return subtype;
    }
}
