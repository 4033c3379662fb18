/*
 * Serializable DataListResult specialised to BackgroundBean elements for parsing.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.BackgroundBean;

import java.io.Serializable;

public class BackgroundUrlResult extends DataListResult<BackgroundBean> implements Serializable{
}
