/*
 * DataResult wrapping a GetVerificationCodeBean payload.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GetVerificationCodeBean;

public class GetVerificationCodeResultBean extends DataResult<GetVerificationCodeBean> {
}
