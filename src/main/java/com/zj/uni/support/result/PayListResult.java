/*
 * DataPageListResult subtype whose element type argument is PayListBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.PayListBean;

public class PayListResult extends DataPageListResult<PayListBean> {
}
