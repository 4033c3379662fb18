/*
 * Holds one gift message. The constructor stamps the inherited retCode with IM_112_GIFT from
 * TCConstants, and the payload sits in a nested IM112GiftData reached through getData and setData.
 * IM112GiftData extends BaseIMInfo and keeps plain fields for the anchor, the gift, combo and
 * animation values, guard type and medal, plus a boolean isAddView flag. Each accessor only reads
 * or writes its own field with no checks, so getData returns null until setData has been called.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM112Gift extends BaseEntity {

    /**
     * Package-private and not set by the constructor, so it stays null until setData supplies a
     * payload.
     */
    IM112GiftData data;

    public IM112Gift() {
        super();
        // retCode comes from BaseEntity. Assigning it after super() means every new IM112Gift
        // already carries IM_112_GIFT without the caller setting it.
        this.retCode = TCConstants.Companion.getIM_112_GIFT();
    }

    public IM112GiftData getData() {
        return data;
    }

    public void setData(IM112GiftData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer IM112Gift. All fields start at
     * Java defaults (0, false or null), and no accessor validates its input.
     */
    public static class IM112GiftData extends BaseIMInfo {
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
         * Unlike the other fields, this flag uses boolean-style accessors, setAddView and
         * isAddView, so under JavaBeans naming its property is addView.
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
         * Accepts an int while the field is a long. The value widens without loss, so passing 5000
         * makes getAnchorNextLevelExp return 5000L.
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
         * Neither has an initializer, so both start at 0 like the fields above.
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
