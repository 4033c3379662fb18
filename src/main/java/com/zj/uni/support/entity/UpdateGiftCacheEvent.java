package com.zj.uni.support.entity;

/**
 * 礼物配置有更新（IM 105），需重新拉取礼物列表。
 */
public class UpdateGiftCacheEvent {
}
