/*
 * Lets an object report its own size through getSize.
 */
package com.zj.uni.support.storage.cache;

public interface ISizeOfObject {
    /*获取缓存的大小*/
    public int getSize();
}
