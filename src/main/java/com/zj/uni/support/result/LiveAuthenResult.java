/*
 * Serializable DataResult carrying a LiveAuthenBean as its data payload.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.LiveAuthenBean;

import java.io.Serializable;

public class LiveAuthenResult extends DataResult<LiveAuthenBean> implements Serializable {
}
