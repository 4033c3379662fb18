/*
 * Holds a win message. Its fields match IM112Gift's gift payload, plus an int winType, but the
 * constructor stamps retCode with IM_138_WIN. IM138GiftData extends BaseIMInfo, and its accessors
 * only read or write their own fields with no validation. getData returns null until setData is
 * called, and every field in the payload starts at 0, false or null.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM138Gift extends BaseEntity {

    /**
     * Package-private and not set by the constructor, so it stays null until setData runs.
     */
    IM138GiftData data;

    public IM138Gift() {
        super();
        // Sets the inherited retCode after super(), so each new IM138Gift carries IM_138_WIN
        // without the caller setting it.
        this.retCode = TCConstants.Companion.getIM_138_WIN();
    }

    public IM138GiftData getData() {
        return data;
    }

    public void setData(IM138GiftData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an outer IM138Gift. Most fields mirror
     * IM112GiftData, but the two are separate classes, so a change to one does not reach the
     * other.
     */
    public static class IM138GiftData extends BaseIMInfo {
        private long anchorExp;
        private long winKucoin;
        private long anchorId;
        private long anchorNextLevelExp;
        private String anchorNickName;
        private int count;
        private long exp;
        private int giftId;
        private String giftName;
        private int giftType;
        private String iconUrl;
        private int roomManage;
        private String animationUrl;
        private String comboId;

        /**
         * The one field IM112GiftData lacks. It is an int defaulting to 0, and setWinType stores
         * its argument here unchanged.
         */
        private int winType;

        /**
         * Its accessors are setAddView and isAddView, so under JavaBeans naming its property is
         * addView.
         */
        private boolean isAddView;

        public void setAddView(boolean addView) {
            isAddView = addView;
        }

        public boolean isAddView() {
            return isAddView;
        }

        public long getAnchorExp() {
            return anchorExp;
        }

        public void setAnchorExp(long anchorExp) {
            this.anchorExp = anchorExp;
        }

        public int getWinType() {
            return winType;
        }

        public void setWinType(int count) {
            this.winType = count;
        }

        public long getWinKucoin() {
            return winKucoin;
        }

        public void setWinKucoin(long anchorId) {
            this.winKucoin = anchorId;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public long getAnchorNextLevelExp() {
            return anchorNextLevelExp;
        }

        /**
         * Accepts an int that widens into the long field without loss; passing 3000 makes
         * getAnchorNextLevelExp return 3000L.
         */
        public void setAnchorNextLevelExp(int anchorNextLevelExp) {
            this.anchorNextLevelExp = anchorNextLevelExp;
        }

        public String getAnchorNickName() {
            return anchorNickName;
        }

        public void setAnchorNickName(String anchorNickName) {
            this.anchorNickName = anchorNickName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getExp() {
            return exp;
        }

        public void setExp(long exp) {
            this.exp = exp;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getRoomManage() {
            return roomManage;
        }

        public void setRoomManage(int roomManage) {
            this.roomManage = roomManage;
        }

        public String getAnimationUrl() {
            return animationUrl;
        }

        public void setAnimationUrl(String animationUrl) {
            this.animationUrl = animationUrl;
        }

        public String getComboId() {
            return comboId;
        }

        public void setComboId(String comboId) {
            this.comboId = comboId;
        }

        /**
         * These are ordinary instance fields even though they are declared after the methods.
         * Without initializers, both start at 0.
         */
        private int guardType;
        private long medal;

        public int getGuardType() {
            return guardType;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public long getMedal() {
            return medal;
        }

        public void setMedal(long medal) {
            this.medal = medal;
        }
    }
}
