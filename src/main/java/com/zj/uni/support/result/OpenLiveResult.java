/*
 * Serializable DataResult subtype whose data type argument is OpenLiveBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.OpenLiveBean;

import java.io.Serializable;

public class OpenLiveResult extends DataResult<OpenLiveBean> implements Serializable {
}
