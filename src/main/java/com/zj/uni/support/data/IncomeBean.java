/*
 * Serializable holder for one income entry: a source label plus star and bonus amounts, each a
 * long that stays 0 until its setter is called.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class IncomeBean implements Serializable{

    /**
     * bonus : 0
     * source : 平台补贴
     * star : 0
     */

    private String source;
    /**
     * star and bonus are longs, so totals beyond the int range fit without overflow.
     */
    private long star;
    private long bonus;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getStar() {
        return star;
    }

    public void setStar(long star) {
        this.star = star;
    }

    public long getBonus() {
        return bonus;
    }

    public void setBonus(long bonus) {
        this.bonus = bonus;
    }
}
