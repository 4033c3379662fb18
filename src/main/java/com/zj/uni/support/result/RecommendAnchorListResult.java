/*
 * DataListResult subtype whose element type argument is RecommendAnchorBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RecommendAnchorBean;

public class RecommendAnchorListResult extends DataListResult<RecommendAnchorBean> {
}
