/*
 * Event carrying one path string; the constructor's shotPath argument is stored as sharePath, and
 * setSharePath replaces it.
 */
package com.zj.uni.event;

public class MakeScreenShotShareImageCompeteEvent {
    String sharePath;

    public MakeScreenShotShareImageCompeteEvent(String shotPath) {
        this.sharePath = shotPath;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String shotPath) {
        this.sharePath = shotPath;
    }
}
