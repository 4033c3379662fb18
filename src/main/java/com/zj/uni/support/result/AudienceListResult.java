/*
 * Paged result; the nested Data list holds AudienceBean entries.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.AudienceBean;

public class AudienceListResult extends DataPageListResult<AudienceBean>{
}
