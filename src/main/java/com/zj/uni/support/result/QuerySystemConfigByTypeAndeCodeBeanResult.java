/*
 * Single QuerySystemConfigByTypeBean result, unlike the list form in
 * QuerySystemConfigByTypeBeanResult.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.QuerySystemConfigByTypeBean;

public class QuerySystemConfigByTypeAndeCodeBeanResult extends DataResult<QuerySystemConfigByTypeBean> {
}
