/*
 * DataResult carrying the DailySignResultBean sign-in payload as its data.
 */
package com.zj.uni.support.result;

public class DailySigninResult extends DataResult<DailySignResultBean> {
}
