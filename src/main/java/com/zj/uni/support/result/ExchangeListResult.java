/*
 * Paged result; Data's list holds ExchangeListBean entries.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.ExchangeListBean;

public class ExchangeListResult extends DataPageListResult<ExchangeListBean> {
}
