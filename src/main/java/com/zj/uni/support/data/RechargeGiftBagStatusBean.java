/*
 * Two int status codes with getters and setters; nothing restricts them to the values noted, so
 * callers must handle any other number.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class RechargeGiftBagStatusBean implements Serializable {

    private int isObtain;// 是否已领取首充礼包，1表示已领取，否则未领取
    private int isRecharge;// 1表示已首充此主播；否则未首充，2 直播间,1 房管打开

    public int getIsObtain() {
        return isObtain;
    }

    public void setIsObtain(int isObtain) {
        this.isObtain = isObtain;
    }

    public int getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(int isRecharge) {
        this.isRecharge = isRecharge;
    }

}
