/*
 * Collects CommandID-to-Method bindings for one target through chained build calls, then passes
 * the target and map to the CommandCenter singleton when register runs, so every build must come
 * before register. Each method is looked up on the target's runtime class with the id's parameter
 * types.
 */
package com.zj.uni.support.modules.control.command;

import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.util.ReflectUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CommandMapBuilder {
    private Map<CommandID, Method> mCommandMap = new HashMap<>(); // 命令id-方法
    private Object mTarget; // 调用实例方法的实例

    private CommandMapBuilder(Object mTarget) {
        this.mTarget = mTarget;
    }

    private CommandMapBuilder(Object mTarget, Map<CommandID, Method> commandMap) {
        this.mTarget = mTarget;
        // The caller's map is kept as given, so later build calls add entries into that same map.
        this.mCommandMap = commandMap;
    }

    public static CommandMapBuilder from(Object target) {
        return new CommandMapBuilder(target);
    }

    public static CommandMapBuilder from(Object target, Map<CommandID, Method> commandMap) {
        return new CommandMapBuilder(target, commandMap);
    }

    public CommandMapBuilder build(CommandID id, String methodName) {
        try {
            mCommandMap.put(id, ReflectUtils.getMethod(mTarget.getClass(), methodName, id.getParamTypes()));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void register() {
        CommandCenter.instance().registerCommandMap(mTarget, mCommandMap);
    }
}
