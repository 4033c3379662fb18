/*
 * Holds six long amounts, buy and renew each for 1, 3 and 6, with plain accessors; all read 0
 * until set, which is exactly what CarBean.getCarBuyFee returns when its fee object is null.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class CarBuyFeeBean implements Serializable {

    /**
     * Longs, so large amounts do not overflow the int range.
     */
    private long buy1, buy3, buy6;
    private long renew1, renew3, renew6;

    public long getBuy1() {
        return buy1;
    }

    public void setBuy1(long buy1) {
        this.buy1 = buy1;
    }

    public long getBuy3() {
        return buy3;
    }

    public void setBuy3(long buy3) {
        this.buy3 = buy3;
    }

    public long getBuy6() {
        return buy6;
    }

    public void setBuy6(long buy6) {
        this.buy6 = buy6;
    }

    public long getRenew1() {
        return renew1;
    }

    public void setRenew1(long renew1) {
        this.renew1 = renew1;
    }

    public long getRenew3() {
        return renew3;
    }

    public void setRenew3(long renew3) {
        this.renew3 = renew3;
    }

    public long getRenew6() {
        return renew6;
    }

    public void setRenew6(long renew6) {
        this.renew6 = renew6;
    }
}
