/*
 * DataResult subtype whose data type argument is PKCountDownBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.PKCountDownBean;

public class PKCountDownResult extends DataResult<PKCountDownBean> {
}
