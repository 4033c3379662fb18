/*
 * DataResult whose parsed data field holds an AccessToken object.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.AccessToken;

public class AccessTokenResultBean extends DataResult<AccessToken> {
}
