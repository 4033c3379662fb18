package com.zj.uni.support.im.entity;

import java.io.Serializable;

/**
 * <p>
 * Description: 房间断线重连后 切房间接口连续两次报错出现弹框点击
 * 确定 事件封装
 */
public class RejoinGroupEvent implements Serializable {
}
