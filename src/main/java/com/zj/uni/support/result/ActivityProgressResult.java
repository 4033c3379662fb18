/*
 * DataResult specialised so its data field holds an ActivityProgressBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.ActivityProgressBean;

public class ActivityProgressResult extends DataResult<ActivityProgressBean> {
}
