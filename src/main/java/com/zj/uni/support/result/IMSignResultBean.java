/*
 * DataResult carrying an IMSign object as its data.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.IMSign;

public class IMSignResultBean extends DataResult<IMSign> {
}
