/*
 * DataResult holding one CarBean, unlike the paged CarListResult.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.CarBean;

public class CarConfigResult extends DataResult<CarBean> {
}
