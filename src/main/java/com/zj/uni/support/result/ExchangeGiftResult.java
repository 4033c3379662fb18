/*
 * DataResult wrapping an ExchangeGiftResultBean as its data.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.ExchangeGiftResultBean;

public class ExchangeGiftResult extends DataResult<ExchangeGiftResultBean> {
}
