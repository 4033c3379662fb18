/*
 * Mutable record for one verification photo: the server address, the side it shows and the local
 * Base64 copy. All three have setters, so an instance can be filled in stages.
 */
package com.zj.uni.support.data;

/**
 * 认证图片的上传结果：imageUrl 为服务器地址，type 为正面/反面/手持，imageUrlBase64 为本地
 * 图片的 Base64。
 */
public class UploadPicBean {
    private String imageUrl;
    private String type;
    private String imageUrlBase64;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrlBase64() {
        return imageUrlBase64;
    }

    public void setImageUrlBase64(String imageUrlBase64) {
        this.imageUrlBase64 = imageUrlBase64;
    }
}
