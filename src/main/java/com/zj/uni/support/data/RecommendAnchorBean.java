package com.zj.uni.support.data;

/**
 * 推荐主播；调用方不读取其内容。
 */
public class RecommendAnchorBean {
}
