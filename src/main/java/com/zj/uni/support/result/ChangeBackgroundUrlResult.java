/*
 * Same BackgroundBean as BackgroundUrlResult, but a single object via DataResult.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.BackgroundBean;

public class ChangeBackgroundUrlResult extends DataResult<BackgroundBean> {
}
