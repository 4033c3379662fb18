/*
 * Holds one audience member's display data, filled either through the long constructor or field by
 * field through setters. The constructor receives the manager flag as a long and stores it as a
 * boolean, and the two accessor pairs isRoomManage/setRoomManage and isManage/setManage both read
 * and write that one boolean. uid, pictureUrl, isRobot and sort are not taken by the constructor
 * and must be set afterwards.
 */
package com.zj.uni.support.data;

public class AudienceBean {

    /**
     * 头像，昵称，用户等级，主播等级，管理员状态，性别，签名，名称，图标，守护状态
     */
    private String avatar, nickname, carName, carUrl, pictureUrl, sign;
    /**
     * isRobot is an int rather than a boolean; its getter returns the raw value unchanged.
     */
    private int userLevel, anchorLevel, guardType, isRobot, showCardFlag;
    private boolean roomManage, sex;
    /**
     * uid, medal and enterSpecialEffect are longs and read 0 until set.
     */
    private long uid, medal, enterSpecialEffect;
    /**
     * A double with only a getter and setter; nothing in this class sorts by it.
     */
    private double sort;

    /**
     * Needed because declaring the other constructor removes Java's implicit no-argument one; it
     * leaves every field at its default, such as null strings, 0 levels and false flags.
     */
    public AudienceBean() {

    }

    /**
     * Each argument goes into the field of the same name; only roomManage changes type on the way
     * in.
     */
    public AudienceBean(String avatar, String nickname, int userLevel, int anchorLevel, long roomManage,
                        boolean sex, String sign, String carName, String carUrl, int guardType, int showCardFlag, long medal, long enterSpecialEffect) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.userLevel = userLevel;
        this.anchorLevel = anchorLevel;
        // Only exactly 1 becomes true; 0, 2 or -1 all become false.
        this.roomManage = roomManage == 1;
        this.sex = sex;
        this.sign = sign;
        this.carName = carName;
        this.carUrl = carUrl;
        this.guardType = guardType;
        this.showCardFlag = showCardFlag;
        this.medal = medal;
        this.enterSpecialEffect = enterSpecialEffect;
    }

    public boolean isRoomManage() {
        return roomManage;
    }

    public void setRoomManage(boolean roomManage) {
        this.roomManage = roomManage;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public double getSort() {
        return sort;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    /**
     * Reads the same roomManage field as isRoomManage, so the two getters always agree, and
     * setManage changes what isRoomManage returns.
     */
    public boolean isManage() {
        return roomManage;
    }

    public void setManage(boolean manage) {
        this.roomManage = manage;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public boolean getSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int getShowCardFlag() {
        return showCardFlag;
    }

    public void setShowCardFlag(int showCardFlag) {
        this.showCardFlag = showCardFlag;
    }

    public long getMedal() {
        return medal;
    }

    public void setMedal(long medal) {
        this.medal = medal;
    }

    public long getEnterSpecialEffect() {
        return enterSpecialEffect;
    }

    public void setEnterSpecialEffect(long enterSpecialEffect) {
        this.enterSpecialEffect = enterSpecialEffect;
    }
}
