/*
 * Fixes DataListResult's type argument to ActivityListBean for typed parsing.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.ActivityListBean;

public class ActivityResult extends DataListResult<ActivityListBean> {
}
