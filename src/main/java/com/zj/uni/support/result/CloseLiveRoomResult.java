/*
 * Serializable DataResult carrying a CloseLiveRoomBean as its payload.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.CloseLiveRoomBean;

import java.io.Serializable;

public class CloseLiveRoomResult extends DataResult<CloseLiveRoomBean> implements Serializable {
}
