/*
 * DataListResult subtype whose element type argument is RoomDialogListBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomDialogListBean;

public class RoomDialogListResultBean extends DataListResult<RoomDialogListBean> {
}
