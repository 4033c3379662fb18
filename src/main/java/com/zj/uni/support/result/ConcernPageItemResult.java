/*
 * Paged variant of ConcernItemResult, listing RoomItem entries inside Data.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RoomItem;

public class ConcernPageItemResult extends DataPageListResult<RoomItem> {
}
