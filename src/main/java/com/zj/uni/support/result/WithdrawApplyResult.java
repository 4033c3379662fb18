/*
 * DataResult of WithdrawApplyBean, marked Cloneable so Object.clone is permitted.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.WithdrawApplyBean;

public class WithdrawApplyResult extends DataResult<WithdrawApplyBean> implements Cloneable{
}
