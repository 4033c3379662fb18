/*
 * Abstract native-backed handle: the protected constructor leaves instances to subclasses, and
 * create() is the public way to obtain one.
 */
package com.zego.support;

/**
 * The app-support API. Its implementation lives on the native side (libzego_app_support, which
 * ZGAppSupportHelper loads); it reaches the platform through the factories registered on
 * UtilsManager.
 */
public abstract class AppSupport {

    protected AppSupport() {
    }

    /*
     * Create the API object. The factories must be registered on UtilsManager first.
     */
    public static native AppSupport create();
}
