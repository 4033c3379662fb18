/*
 * DataListResult subtype whose element type argument is RookieItem.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RookieItem;

public class RookieItemResult extends DataListResult<RookieItem> {
}
