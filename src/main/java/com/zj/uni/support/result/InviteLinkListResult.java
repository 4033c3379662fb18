/*
 * DataListResult specialised to InviteLinkListBean elements.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.InviteLinkListBean;

public class InviteLinkListResult extends DataListResult<InviteLinkListBean> {
}
