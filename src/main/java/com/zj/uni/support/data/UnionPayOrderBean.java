/*
 * Read-only order result that carries only the transaction number.
 */
package com.zj.uni.support.data;

/**
 * 银联下单结果：tn 为交给银联控件的交易流水号。
 */
public class UnionPayOrderBean {
    private String tn;

    public String getTn() {
        return tn;
    }
}
