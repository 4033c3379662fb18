/*
 * Names the modules that CommandID constants are tagged with.
 */
package com.zj.uni.support.modules;

public enum ModuleID {
    //用户体系
    USER_SYSTEM,
    GLOBAL,
    SHOP,
    LIVE,
    IM_SOCKET,
    DOWNLOAD_MANAGER,
}
