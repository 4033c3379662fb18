/*
 * Serializable DataResult subtype whose data type argument is String.
 */
package com.zj.uni.support.result;

import java.io.Serializable;

public class SaveOpenLiveResult extends DataResult<String> implements Serializable {
}
