/*
 * Overrides both accessors to use its own private image_layer, so the parent's field is never read
 * or written through them.
 */
package com.zj.uni.support.data;

public class LayoutParamsOneBean extends LayoutParamsBean{

    @Override
    public int getImage_layer() {
        return image_layer;
    }

    @Override
    public void setImage_layer(int image_layer) {
        this.image_layer = image_layer;
    }

    private int image_layer;
}
