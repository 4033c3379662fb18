/*
 * Serializable DataResult whose data is a whole list of KefuMessageRecordBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.KefuMessageRecordBean;

import java.io.Serializable;
import java.util.List;

public class KefuMessageResult extends DataResult<List<KefuMessageRecordBean>> implements Serializable {
}
