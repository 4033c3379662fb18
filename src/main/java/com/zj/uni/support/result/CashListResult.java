/*
 * Paged result whose Data wrapper lists CashListBean records.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.CashListBean;

public class CashListResult extends DataPageListResult<CashListBean> {
}
