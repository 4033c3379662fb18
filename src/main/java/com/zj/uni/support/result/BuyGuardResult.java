/*
 * DataResult wrapping a BuyGuardResultBean as the response data.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.BuyGuardResultBean;

public class BuyGuardResult extends DataResult<BuyGuardResultBean> {
}
