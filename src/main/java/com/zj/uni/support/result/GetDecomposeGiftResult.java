/*
 * DataResult whose data field deserialises into a GetDecomposeGiftBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GetDecomposeGiftBean;

public class GetDecomposeGiftResult extends DataResult<GetDecomposeGiftBean> {
}
