package com.zj.uni.support.widget.danmu;

import android.view.View;

/**
 * Item model　---> View
 */
public abstract class DanmuConverter<M> {

    /**
     * Obtain item data model and convert to view
     * 数据转成View的重载方法
     * @param itemModel 显示数据
     * @return 显示的View对象
     */
    public abstract View convert(M itemModel);

    /**
     * 每行高度
     * @return 单行高度
     */
    public abstract int getSingleLineHeight();
}
