/*
 * Generic response that maps the JSON "data" member onto mData of type D through Gson's
 * SerializedName.
 */
package com.zj.uni.support.result;

import com.google.gson.annotations.SerializedName;

public class DataResult<D> extends BaseResult {

    private static final long serialVersionUID = -2302942031651967454L;
    @SerializedName("data")
    protected  D        mData;
    public void setData(D data) {
        mData = data;
    }
    public D getData() {
        return   mData;
    }

}
