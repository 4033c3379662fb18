/*
 * Paged result listing IncomeAnchor entries inside Data.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.IncomeAnchor;

public class IncomeAnchorResult extends DataPageListResult<IncomeAnchor> {
}
