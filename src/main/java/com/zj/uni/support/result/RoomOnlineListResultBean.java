/*
 * DataPageListResult of RoomOnlineListBean, the counterpart of RoomOnlineListResult's
 * DataListResult.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomOnlineListBean;

public class RoomOnlineListResultBean extends DataPageListResult<RoomOnlineListBean> {
}
