/*
 * Describes an activity entry in the live room: text, two icons, a jump address, and a display
 * state with a time window. Most fields have getters only, so outside this class they can be set
 * only by reflection or deserialization.
 */
package com.zj.uni.support.data;

/**
 * 直播间活动入口。startTimeShow/endTimeShow 为毫秒时间戳，showState 为 0 时在此时间段内展示。
 */
public class ActivityListBean {
    private int id;
    private String name;
    private String description;
    /**
     * Two icon addresses are kept; the bean does not choose between default and result.
     */
    private String iconUrlDefault;
    private String iconUrlResult;
    private String jumpUrl;
    private int showState;
    /**
     * The bean never checks the time window itself; callers compare these values.
     */
    private long startTimeShow;
    private long endTimeShow;
    private int roomPostion;// 展示位置

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrlDefault() {
        return iconUrlDefault;
    }

    public String getIconUrlResult() {
        return iconUrlResult;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getShowState() {
        return showState;
    }

    public long getStartTimeShow() {
        return startTimeShow;
    }

    public long getEndTimeShow() {
        return endTimeShow;
    }

    public void setEndTimeShow(long endTimeShow) {
        this.endTimeShow = endTimeShow;
    }

    public void setRoomPostion(int roomPostion) {
        this.roomPostion = roomPostion;
    }
}
