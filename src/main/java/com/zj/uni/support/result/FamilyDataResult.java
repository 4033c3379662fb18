/*
 * Paged result listing FamilyDataBean entries in its Data wrapper.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.FamilyDataBean;

public class FamilyDataResult extends DataPageListResult<FamilyDataBean> {
}
