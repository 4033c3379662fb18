/*
 * Serializable result holding a long gold-coin total, an int active value and a list of
 * TaskHeadBoxItemBean entries. The fields are package-private, so same-package code can set them
 * without the setters.
 */
package com.zj.uni.support.data;

import java.io.Serializable;
import java.util.List;

public class TaskHeadResultBean implements Serializable {

    long goldCoin;
    int active;
    /**
     * Stays null until set; getConfigList returns the stored list itself, so callers share it.
     */
    List<TaskHeadBoxItemBean> configList;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public long getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(long goldCoin) {
        this.goldCoin = goldCoin;
    }

    public List<TaskHeadBoxItemBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<TaskHeadBoxItemBean> configList) {
        this.configList = configList;
    }
}
