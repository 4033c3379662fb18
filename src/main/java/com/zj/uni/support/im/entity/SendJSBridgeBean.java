/*
 * Pairs a string with an IM140Win message so both travel together as one object; the constructor
 * sets both and the setters can replace either.
 */
package com.zj.uni.support.im.entity;

public class SendJSBridgeBean {

    /**
     * Stores both arguments as given, without null checks.
     */
    public SendJSBridgeBean(String datas, IM140Win im140Gifts) {
        this.datas = datas;
        this.im140Gift = im140Gifts;
    }

    private IM140Win im140Gift;
    private String datas;

    public IM140Win getIm140Gift() {
        return im140Gift;
    }

    public void setIm140Gift(IM140Win im140Gift) {
        this.im140Gift = im140Gift;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
