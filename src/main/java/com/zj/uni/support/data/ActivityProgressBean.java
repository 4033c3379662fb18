package com.zj.uni.support.data;

/**
 * 活动进度；调用方只看请求是否成功，不读取内容。
 */
public class ActivityProgressBean {
}
