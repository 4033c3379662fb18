/*
 * Paged result whose Data list holds InviteDataBean entries.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.InviteDataBean;

public class InviteDataResult extends DataPageListResult<InviteDataBean> {
}
