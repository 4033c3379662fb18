package com.zj.uni.support.data;

/**
 * 上传封面的结果；调用方只看请求是否成功。
 */
public class UploadCoverBean {
}
