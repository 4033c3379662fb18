package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomGameBean;

/**
 * @Description:游戏接口回调Result
 */

public class GetGameListResult extends DataListResult<RoomGameBean> {
}
