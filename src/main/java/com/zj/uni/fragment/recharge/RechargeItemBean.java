/*
 * Holds one recharge option: a diamond count, its price and a checked flag. The adapter in this
 * document tracks selection by position and does not read ischecked.
 */
package com.zj.uni.fragment.recharge;

public class RechargeItemBean {

    private int kubinum;//钻石数
    private double money;//钱
    private boolean ischecked;//点击状态

    public int getKubinum(){
        return kubinum;
    }
    public void setKubinum(int kubinum){
        this.kubinum = kubinum;
    }
    public double getMoney(){
        return money;
    }
    public void setMoney(double money){
        this.money = money;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
