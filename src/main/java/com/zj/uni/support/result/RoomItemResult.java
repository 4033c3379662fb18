/*
 * DataListResult subtype whose element type argument is RoomItem.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomItem;

public class RoomItemResult extends DataListResult<RoomItem> {
}
