/*
 * Holds one integer type with a getter and setter.
 */
package com.zj.uni.support.widget.danmu;

public class Model {
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
