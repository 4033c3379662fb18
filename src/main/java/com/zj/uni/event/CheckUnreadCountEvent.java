/*
 * Serializable marker event with no fields; its arrival alone is the signal.
 */
package com.zj.uni.event;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class CheckUnreadCountEvent implements Serializable {
	
}
