/*
 * DataListResult subtype whose element type argument is TaskBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.TaskBean;

public class TaskListResult extends DataListResult<TaskBean> {

}
