package com.zj.uni.support.im.entity;

import java.io.Serializable;

/**
 * <p>
 * Description:更新消息列表事件
 */
public class UpdateMessageListEvent implements Serializable {

}
