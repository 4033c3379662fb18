/*
 * Serializable DataResult whose data field holds a CoverBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.CoverBean;

import java.io.Serializable;

public class CoverResult extends DataResult<CoverBean> implements Serializable {
}
