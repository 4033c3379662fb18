/*
 * String key-value contract: saveParam reports its outcome as a status code rather than throwing,
 * and getParam lets the caller choose the fallback value.
 */
package com.zego.support;

/**
 * Key-value storage, implemented on the platform side.
 */
public abstract class DataStorageUtil {

    protected DataStorageUtil() {
    }

    /**
     * @return 0 when stored, -1 when it could not be
     */
    public abstract int saveParam(String key, String value);

    /**
     * @return the stored value, or def when there is none
     */
    public abstract String getParam(String key, String def);
}
