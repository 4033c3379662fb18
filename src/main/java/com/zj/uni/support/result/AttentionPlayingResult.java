/*
 * DataResult whose single data object is an AttentionPlayingList.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.AttentionPlayingList;

public class AttentionPlayingResult extends DataResult<AttentionPlayingList> {
}
