/*
 * List form of QuerySystemConfigByTypeBean, built on DataListResult rather than DataResult.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.QuerySystemConfigByTypeBean;

public class QuerySystemConfigByTypeBeanResult extends DataListResult<QuerySystemConfigByTypeBean> {


}
