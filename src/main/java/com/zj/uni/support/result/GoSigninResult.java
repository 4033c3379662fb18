/*
 * DataResult whose data deserialises into a GoSigninBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GoSigninBean;

public class GoSigninResult extends DataResult<GoSigninBean> {
}
