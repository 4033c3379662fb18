/*
 * Serializable DataResult subtype whose data type argument is UserAttrInfo.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.UserAttrInfo;

import java.io.Serializable;

public class UserAttrInfoResult extends DataResult<UserAttrInfo> implements Serializable{

}
