/*
 * DataResult subtype whose data type argument is a boxed Long.
 */
package com.zj.uni.support.result;

public class LongResultBean extends DataResult<Long> {

}
