/*
 * DataResult subtype whose data type argument is TaskHeadResultBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.TaskHeadResultBean;

public class TaskHeadResult extends DataResult<TaskHeadResultBean> {
}
