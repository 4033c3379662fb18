/*
 * DataResult whose data field holds a GetPushAndPlayUrlBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GetPushAndPlayUrlBean;

public class GetPushAndPlayUrlResultBean extends DataResult<GetPushAndPlayUrlBean> {
}
