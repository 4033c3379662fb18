/*
 * Builds the fixed set of modules once and hands each module's command table to CommandCenter.
 * init creates the global, shop and user-system modules in that order. register lets each module
 * fill a fresh map, registers the map under the module object, and records the module by its id.
 */
package com.zj.uni.support.modules;

import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.modules.global.GlobalModule;
import com.zj.uni.support.modules.shop.ShopModule;
import com.zj.uni.support.modules.usersys.UserSystemModule;
import com.zj.uni.support.util.LogUtils;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建各功能模块，并把它们的命令表注册到 CommandCenter。
 */
public class ModuleManager {

    private static final String TAG = "ModuleManager";
    private static final ModuleManager mInstance = new ModuleManager();

    private final Map<ModuleID, BaseModule> mModules = new EnumMap<>(ModuleID.class);

    public static ModuleManager getInstance() {
        return mInstance;
    }

    /**
     * 只在第一次调用时注册
     */
    public synchronized void init() {
        // A non-empty map means init has already run; the synchronized method keeps two threads
        // from both passing this check.
        if (!mModules.isEmpty()) {
            return;
        }
        register(new GlobalModule());
        register(new ShopModule());
        register(new UserSystemModule());
    }

    private void register(BaseModule module) {
        Map<CommandID, Method> commandMap = new HashMap<>();
        try {
            module.onLoadCommandMap(commandMap);
        } catch (NoSuchMethodException e) {
            LogUtils.e(TAG, module.id() + " onLoadCommandMap: " + e.getMessage());
        }
        CommandCenter.instance().registerCommandMap(module, commandMap);
        mModules.put(module.id(), module);
    }
}
