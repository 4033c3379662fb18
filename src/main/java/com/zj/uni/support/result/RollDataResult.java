/*
 * DataPageListResult subtype whose element type argument is RollDataBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RollDataBean;

public class RollDataResult extends DataPageListResult<RollDataBean> {
}
