/*
 * Holds one int image_layer value, 0 until set, and is the base of LayoutParamsOneBean.
 */
package com.zj.uni.support.data;

public class LayoutParamsBean {

    /**
     * image_layer : 1
     */

    private int image_layer;

    public int getImage_layer() {
        return image_layer;
    }

    public void setImage_layer(int image_layer) {
        this.image_layer = image_layer;
    }
}
