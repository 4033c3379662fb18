/*
 * DataResult subtype whose data type argument is PKStageInfoBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.PKStageInfoBean;

public class PKStageInfoResult extends DataResult<PKStageInfoBean> {
}
