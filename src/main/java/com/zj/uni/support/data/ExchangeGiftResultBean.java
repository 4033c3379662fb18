/*
 * Serializable holder of one package-private int debrisNum, read and written through a plain
 * getter and setter.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class ExchangeGiftResultBean implements Serializable {

    int debrisNum;

    public int getDebrisNum() {
        return debrisNum;
    }

    public void setDebrisNum(int debrisNum) {
        this.debrisNum = debrisNum;
    }
}
