/*
 * Holds the animation address of a gift effect, plus the sender's and anchor's avatars and
 * nicknames that go with it.
 */
package com.zj.uni.support.data;

/**
 * 带送礼人/主播头像与昵称的动态礼物动画（SVGA）。
 */
public class DynamicGiftBean {
    /**
     * All fields are read-only strings; fields absent from the data stay null.
     */
    private String animationUrl;
    private String userIcon;
    private String userNickName;
    private String anchorIcon;
    private String anchorNickName;

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getAnchorIcon() {
        return anchorIcon;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }
}
