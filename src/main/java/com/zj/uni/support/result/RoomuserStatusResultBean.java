/*
 * DataResult subtype whose data type argument is RoomUserStatusBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomUserStatusBean;

public class RoomuserStatusResultBean extends DataResult<RoomUserStatusBean> {
}
