package com.zj.uni.liteav.ui.bean;

/**
 * 一个直播房间，BaseRoom 的房间列表元素。
 */
public class RoomInfo {
}
