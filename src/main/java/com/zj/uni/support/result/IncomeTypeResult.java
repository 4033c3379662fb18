/*
 * Serializable DataResult whose data field holds an IncomeType.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.IncomeType;

import java.io.Serializable;

public class IncomeTypeResult extends DataResult<IncomeType> implements Serializable {
}
