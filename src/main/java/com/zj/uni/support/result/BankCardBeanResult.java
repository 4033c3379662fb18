package com.zj.uni.support.result;

import com.zj.uni.support.data.BankCardBean;

import java.io.Serializable;

/**
 * @Description:银行卡 Result
 */

public class BankCardBeanResult extends DataResult<BankCardBean> implements Serializable {
}
