package com.zj.uni.support.result;

import com.zj.uni.support.data.UserInfo;

/**
 * 用户信息
 *
 */
public class UserInfoResult extends DataResult<UserInfo> implements Cloneable{


}
