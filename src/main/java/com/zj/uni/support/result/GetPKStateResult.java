/*
 * DataResult carrying a GetPKStateBean as its data object.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GetPKStateBean;

public class GetPKStateResult extends DataResult<GetPKStateBean> {
}
