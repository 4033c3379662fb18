/*
 * DataResult whose data member deserialises into an AppVersionBean.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.AppVersionBean;

public class AppVersionResult extends DataResult<AppVersionBean> {
}
