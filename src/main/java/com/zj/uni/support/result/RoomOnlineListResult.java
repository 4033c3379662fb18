/*
 * DataListResult of RoomOnlineListBean; RoomOnlineListResultBean wraps the same bean differently.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomOnlineListBean;

public class RoomOnlineListResult extends DataListResult<RoomOnlineListBean> {
}
