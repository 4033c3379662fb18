/*
 * Serializable DataResult subtype whose data type argument is SensitiveWordBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.SensitiveWordBean;

import java.io.Serializable;

public class SensitiveWordResult extends DataResult<SensitiveWordBean> implements Serializable {
}
