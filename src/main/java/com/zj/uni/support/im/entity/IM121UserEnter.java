/*
 * Wraps a user-enter message. The constructor sets retCode to IM_121_USER_IN, and the payload
 * IM121UserEnterData extends BaseIMInfo with room-management, car, guard, card-flag, medal,
 * entry-effect and origin values. Each accessor only assigns or returns its field, so the object
 * reflects exactly what was last set, and getData is null until setData runs.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM121UserEnter extends BaseEntity {

    IM121UserEnterData data;

    public IM121UserEnter() {
        super();
        this.retCode = TCConstants.Companion.getIM_121_USER_IN();
    }

    public IM121UserEnterData getData() {
        return data;
    }

    public void setData(IM121UserEnterData data) {
        this.data = data;
    }

    /**
     * Every field is a primitive or a String with no initializer, so missing values read as 0 or
     * null. A zero int such as guardType or originType cannot be told apart from one that was
     * never set.
     */
    public static class IM121UserEnterData extends BaseIMInfo {
        private int roomManage;
        private String carName;
        private String carUrl;
        private int guardType;
        private int showCardFlag;
        /**
         * medal is a long while medalType is an int. They are separate fields, so setting one
         * never changes the other.
         */
        private long medal;
        private int medalType;
        /**
         * enterSpecialEffect is a long like medal, while the remaining numeric fields are ints.
         * Its setter and getter pass the value through unchanged.
         */
        private long enterSpecialEffect;
        private int originType;

        public int getRoomManage() {
            return roomManage;
        }

        public void setRoomManage(int roomManage) {
            this.roomManage = roomManage;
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

        public int getMedalType() {
            return medalType;
        }

        public void setMedalType(int medalType) {
            this.medalType = medalType;
        }

        public long getMedal() {
            return medal;
        }

        public void setMedal(long medalId) {
            this.medal = medalId;
        }

        public long getEnterSpecialEffect() {
            return enterSpecialEffect;
        }

        public void setEnterSpecialEffect(long enterSpecialEffect) {
            this.enterSpecialEffect = enterSpecialEffect;
        }

        public int getOriginType() {
            return originType;
        }

        public void setOriginType(int originType) {
            this.originType = originType;
        }
    }
}
