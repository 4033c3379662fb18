/*
 * Paged counterpart to CarConfigResult; Data's list holds CarBean items.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.CarBean;

public class CarListResult extends DataPageListResult<CarBean> {
}
