/*
 * Unpaged RoomItem result; ConcernPageItemResult is the paged variant.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomItem;

public class ConcernItemResult extends DataListResult<RoomItem> {
}
