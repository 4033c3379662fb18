/*
 * Serializable event wrapping one EvenMicStatus value, set once at construction and read through
 * getMicStatus.
 */
package com.zj.uni.event;

import com.zj.uni.liteav.optimal.widget.EvenMicStatus;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class EvenMicStatusChange implements Serializable {

   private EvenMicStatus status;
	
	public EvenMicStatusChange(EvenMicStatus status) {
		this.status = status;
	}
	
	public EvenMicStatus getMicStatus() {
		return status;
	}
}
