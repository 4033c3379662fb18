/*
 * DataResult typed to PKMyRecordBean, the same bean PKMyRecordResult lists.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.PKMyRecordBean;

public class PKMyRandomResult extends DataResult<PKMyRecordBean> {
}
