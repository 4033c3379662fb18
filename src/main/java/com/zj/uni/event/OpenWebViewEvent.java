/*
 * Immutable event pairing a page title with the URL to open; both are stored as given, with no
 * null or format checks.
 */
package com.zj.uni.event;

/**
 * 打开网页（粘性事件，由 MainActivity/HotListFragment 处理）。
 */
public class OpenWebViewEvent {
    private String title;
    private String url;

    public OpenWebViewEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
