/*
 * Serializable DataResult subtype whose data type argument is a boxed Boolean.
 */
package com.zj.uni.support.result;

import java.io.Serializable;

public class UserExitRoomReaslt extends DataResult<Boolean> implements Serializable{

}
