package com.zj.uni.support.entity;

/**
 * 发起 PK 前请主播端结束连麦。
 */
public class PKToCloseLCEvent {
}
