/*
 * DataPageListResult subtype whose element type argument is MedalBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.MedalBean;

public class MedalResult extends DataPageListResult<MedalBean> {
}
