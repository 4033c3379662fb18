package com.zj.uni.support.entity;

/**
 * 未安装微信，无法微信登录/分享。
 */
public class NoInstallWXEvent {
}
