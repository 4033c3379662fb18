/*
 * Empty class with no state, so only its type carries meaning.
 */
package com.zj.uni.support.data;

public class DeviceIdNoUseEvent {
}
