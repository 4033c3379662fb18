/*
 * Event carrying a single screenshot path string, which setShotPath can replace after
 * construction.
 */
package com.zj.uni.event;

/**
 * 截图响应的事件
 */
public class ScreenShotCompleteEvent {
    String shotPath;

    public ScreenShotCompleteEvent(String shotPath) {
        this.shotPath = shotPath;
    }

    public String getShotPath() {
        return shotPath;
    }

    public void setShotPath(String shotPath) {
        this.shotPath = shotPath;
    }
}
