/*
 * Event object holding one page name, which the constructor stores without checking.
 */
package com.zj.uni.event;

public class SwitchMainTabEvent {
    public String page;

    public SwitchMainTabEvent(String page) {
        this.page = page;
    }
}
