/*
 * DataListResult specialised to BlackListBean elements for typed parsing.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.BlackListBean;

public class GetBlackListResultBean extends DataListResult<BlackListBean> {
}
