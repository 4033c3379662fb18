package com.zj.uni.liteav.ui.bean;

/**
 * 房间内的一路推流（主播或连麦者），BaseRoom 按流 id 保存。
 */
public class PusherInfo {
}
