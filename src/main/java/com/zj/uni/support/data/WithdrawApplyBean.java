package com.zj.uni.support.data;

/**
 * 提现申请结果；调用方只看请求是否成功。
 */
public class WithdrawApplyBean {
}
