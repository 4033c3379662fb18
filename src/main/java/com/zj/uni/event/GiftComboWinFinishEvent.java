/*
 * Event holding a comboId string in a public, mutable field.
 */
package com.zj.uni.event;

public class GiftComboWinFinishEvent {
    public String comboId;

    public GiftComboWinFinishEvent(String comboId){
        this.comboId = comboId;
    }
}
