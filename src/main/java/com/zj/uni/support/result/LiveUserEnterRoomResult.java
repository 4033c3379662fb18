/*
 * Serializable DataResult subtype whose data type argument is LiveUserEnterRoomBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.LiveUserEnterRoomBean;

import java.io.Serializable;

public class LiveUserEnterRoomResult extends DataResult<LiveUserEnterRoomBean> implements Serializable {
}
