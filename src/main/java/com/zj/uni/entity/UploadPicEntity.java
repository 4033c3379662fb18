/*
 * Plain mutable holder for one feedback picture cell; every field stays null or 0 until its setter
 * runs, so a fresh instance has type 0, a selected-picture cell rather than the add cell.
 */
package com.zj.uni.entity;

import android.graphics.Bitmap;

/**
 * 意见反馈的一张图片：type 1 为“添加”格子，其他为已选图片；picUrl 为上传后的地址。
 */
public class UploadPicEntity {
    private Bitmap bitmap;
    private int type;
    private String picUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
