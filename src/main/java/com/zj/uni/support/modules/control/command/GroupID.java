package com.zj.uni.support.modules.control.command;

/**
 * 命令组id
 */
public enum GroupID {

    /**
     *  MainActivity内部组件间的组命令
     */
    MAIN_ACTIVITY,


}
