/*
 * Serializable DataResult subtype whose data type argument is UploadCoverBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.UploadCoverBean;

import java.io.Serializable;

public class UploadCoverResult extends DataResult<UploadCoverBean> implements Serializable {
}
