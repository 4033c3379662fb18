/*
 * DataResult subtype whose data type argument is UnionPayOrderBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.UnionPayOrderBean;

public class UnionPayOrderResult extends DataResult<UnionPayOrderBean> {
}
