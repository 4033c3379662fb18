/*
 * Serializable DataResult whose data field is an UnreadMessageBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.UnreadMessageBean;

import java.io.Serializable;

public class CheckUnreadMessageResult extends DataResult<UnreadMessageBean> implements Serializable {
}
