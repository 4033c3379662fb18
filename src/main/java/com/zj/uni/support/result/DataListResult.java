/*
 * List response: SerializedName maps the JSON data array onto dataList, and because page is
 * transient, both Gson and Java serialization skip it.
 */
package com.zj.uni.support.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * data 为数组的返回。page 不来自接口，由列表 presenter 记下当前页。
 */
public class DataListResult<T> extends BaseResult {

    @SerializedName("data")
    private List<T> dataList;
    private transient int page;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
