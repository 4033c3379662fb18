/*
 * Contract for every module: it fills its command table, names itself with a ModuleID, and gives
 * the time budget that CommandCenter checks after each call.
 */
package com.zj.uni.support.modules;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 功能模块。ModuleManager 启动时创建各模块，取 onLoadCommandMap 填好的命令表注册到 CommandCenter，
 * 之后发给该模块的命令（CommandType.TO_MODULE）调用表中对应的公有方法。
 */
public abstract class BaseModule {

    /**
     * 填写本模块处理的命令：命令 id -> 本类的公有方法（参数类型与 CommandID 声明的一致）
     */
    protected abstract void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException;

    protected abstract ModuleID id();

    /**
     * 一条命令在本模块中的处理时长上限（毫秒），超出时记日志
     */
    public abstract long timeOutInMills();
}
