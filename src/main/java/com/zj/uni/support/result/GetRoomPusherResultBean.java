/*
 * DataListResult specialised to GetRoomPusherBean elements.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GetRoomPusherBean;

public class GetRoomPusherResultBean extends DataListResult<GetRoomPusherBean> {
}
