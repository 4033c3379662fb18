package com.zj.uni.support.data;

/**
 * 未读客服消息；调用方不读取其内容。
 */
public class UnreadMessageBean {
}
