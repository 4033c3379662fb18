/*
 * DataResult subtype whose data type argument is PKReportBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.PKReportBean;

public class PKReportResult extends DataResult<PKReportBean>{
}
