/*
 * DataListResult subtype whose element type argument is RankingBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RankingBean;

public class MyContributeResult extends DataListResult<RankingBean> {


}
