/*
 * Serializable, read-only config entry, so a list of entries can be cached as objects and then
 * looked up by type and code.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * 一条系统配置：type 为分类，code 为配置项，paramValue 为值。进房系统消息会放进对象缓存。
 */
public class QuerySystemConfigByTypeBean implements Serializable {
    private int type;
    private String code;
    private String paramValue;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getParamValue() {
        return paramValue;
    }
}
