/*
 * DataResult whose data field holds a GetUserItemInfoBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GetUserItemInfoBean;

public class GetUserItemInfoResult extends DataResult<GetUserItemInfoBean> {
}
