/*
 * DataResult subtype whose data type argument is RegisterRecommendBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RegisterRecommendBean;

public class RegisterRecommendResult extends DataResult<RegisterRecommendBean> {
}
