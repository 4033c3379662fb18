/*
 * DataResult subtype whose data type argument is RechargeGiftBagStatusBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.RechargeGiftBagStatusBean;

public class RechargeGiftBagStatusResult extends DataResult<RechargeGiftBagStatusBean>{
}
