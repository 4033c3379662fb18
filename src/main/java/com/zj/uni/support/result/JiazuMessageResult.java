/*
 * Serializable DataResult whose data is a whole list of JiazuMessageRecordBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.JiazuMessageRecordBean;

import java.io.Serializable;
import java.util.List;

public class JiazuMessageResult extends DataResult<List<JiazuMessageRecordBean>> implements Serializable {
}
