/*
 * Event holding a comboId string in a public, mutable field.
 */
package com.zj.uni.event;

public class GiftComboFinishEvent {
    public String comboId;

    public GiftComboFinishEvent(String comboId){
        this.comboId = comboId;
    }
}
