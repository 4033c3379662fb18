/*
 * Serializable marker event with no fields; receiving it is the whole message.
 */
package com.zj.uni.event;

import java.io.Serializable;

public class GotoChargeEvent implements Serializable {
	
	public GotoChargeEvent() {
		
	}
}
