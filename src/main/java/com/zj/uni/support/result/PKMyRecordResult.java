/*
 * DataPageListResult subtype whose element type argument is PKMyRecordBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.PKMyRecordBean;

public class PKMyRecordResult extends DataPageListResult<PKMyRecordBean> {
}
