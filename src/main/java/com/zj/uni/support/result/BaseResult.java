/*
 * Common response envelope holding code and message; isSuccess is true only when code is exactly
 * 200, and any other value, including 0, counts as failure.
 */
package com.zj.uni.support.result;

import java.io.Serializable;

/**
 * 接口返回的公共部分：{"code":200,"message":"...","data":...}，code 为 200 时成功。
 * data 的类型由子类声明。
 */
public class BaseResult implements Serializable {

    /**
     * The version id is fixed so that serialized results stay compatible across builds.
     */
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
