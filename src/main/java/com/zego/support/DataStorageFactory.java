/*
 * Subclassed by the platform side; each createDataStorage call supplies one DataStorageUtil.
 */
package com.zego.support;

/**
 * A factory responsible for constructing {@link DataStorageUtil}.
 */
public abstract class DataStorageFactory {

    protected DataStorageFactory() {
    }

    public abstract DataStorageUtil createDataStorage();
}
