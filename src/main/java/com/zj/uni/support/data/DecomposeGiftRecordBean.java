/*
 * One read-only row of the gift breakdown and fragment exchange history.
 */
package com.zj.uni.support.data;

/**
 * 礼物分解/碎片兑换记录。
 */
public class DecomposeGiftRecordBean {
    /**
     * Kept as the string received, with no date parsing.
     */
    private String createTime;
    private String goodsName;
    private int goodsNum;
    private long debrisNum;

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public long getDebrisNum() {
        return debrisNum;
    }
}
