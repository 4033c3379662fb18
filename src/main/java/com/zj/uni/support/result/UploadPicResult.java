/*
 * DataResult subtype whose data type argument is UploadPicBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.UploadPicBean;

public class UploadPicResult extends DataResult<UploadPicBean> {

}
