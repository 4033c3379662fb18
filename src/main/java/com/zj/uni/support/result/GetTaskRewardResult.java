/*
 * DataResult holding one AnchorTaskListBean, unlike AnchorTaskListResult, which extends
 * DataListResult.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.AnchorTaskListBean;

public class GetTaskRewardResult extends DataResult<AnchorTaskListBean> {
}
