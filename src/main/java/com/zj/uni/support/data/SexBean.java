/*
 * Immutable once built: there are no setters, so a change in selection or colour means
 * constructing a new item.
 */
package com.zj.uni.support.data;

/**
 * 底部选择菜单的一项：文字（sex）、是否选中与文字颜色。
 */
public class SexBean {
    private String sex;
    private boolean selected;
    private int textColor;

    public String getSex() {
        return sex;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getTextColor() {
        return textColor;
    }

    public SexBean(String sex, boolean selected, int textColor) {
        this.sex = sex;
        this.selected = selected;
        this.textColor = textColor;
    }
}
