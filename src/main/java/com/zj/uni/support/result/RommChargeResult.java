/*
 * DataPageListResult subtype whose element type argument is RoomChargeListBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomChargeListBean;

public class RommChargeResult extends DataPageListResult<RoomChargeListBean> {
}
