/*
 * DataResult whose data parses to a boxed Boolean, which may be null.
 */
package com.zj.uni.support.result;

public class BooleanResultBean extends DataResult<Boolean> {

}
