/*
 * Same paged IncomeAnchor shape as IncomeAnchorResult, but a separate type.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.IncomeAnchor;

public class IncomeInviteResult extends DataPageListResult<IncomeAnchor> {
}
