/*
 * Carries one danmu's sender name, avatar, level and text, and ties the view type inherited from
 * Model to the barrage type so an adapter can choose a layout per kind.
 */
package com.zj.uni.support.widget.danmu;

/**
 * One danmu in the room: sender, level, avatar and text. Barrage type 0 is a normal danmu, any
 * other a world danmu; the view type follows it (0 or 1).
 */
public class DanmuModel extends Model {

    public String content;
    private String nickName;
    private String headImage;
    private long userLevel;
    private int barrageType;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public long getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(long userLevel) {
        this.userLevel = userLevel;
    }

    public int getBarrageType() {
        return barrageType;
    }

    public void setBarrageType(int barrageType) {
        this.barrageType = barrageType;
        // Any non-zero barrage type, e.g. 2 or -1, maps to view type 1, so this setter only ever
        // yields view types 0 and 1.
        setType(barrageType == 0 ? 0 : 1);
    }
}
