/*
 * Binds DataListResult to AnchorTaskListBean so parsers see a concrete type.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.AnchorTaskListBean;

public class AnchorTaskListResult extends DataListResult<AnchorTaskListBean>{
}
