/*
 * Static debug hooks for UI-thread, null and error checks; every body is empty, so each call
 * returns immediately.
 */
package com.zj.uni.support.util;

public class DebugUtils {

    public static void assertCallFromUIThread() {
    }

    public static void assertNotNull(Object entity, String entityName) {
    }

    public static void throwException(String message) {
    }

}
