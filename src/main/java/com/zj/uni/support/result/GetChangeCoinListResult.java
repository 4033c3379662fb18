/*
 * DataListResult bound to ChargeCoinBean so its elements parse concretely.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.ChargeCoinBean;

public class GetChangeCoinListResult extends DataListResult<ChargeCoinBean> {
}
