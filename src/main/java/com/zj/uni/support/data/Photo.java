/*
 * Holds one image address, which Gson reads and writes under the JSON key pic_url.
 */
package com.zj.uni.support.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable {

	private static final long serialVersionUID = -6336252022966253312L;

	@SerializedName("pic_url")
	public String imageUrl;
}
