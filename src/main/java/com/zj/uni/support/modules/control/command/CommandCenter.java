/*
 * Routes commands by id to registered handler tables. registerCommandMap stores one id-to-method
 * table per target object, in registration order. exeCommand collects, under the map lock, every
 * target whose table contains the command's id, then calls each of them. Modules run on the
 * calling thread; other targets run at once when the caller is already on the main thread and are
 * otherwise posted to it. invoke checks again that the target is still registered, calls the
 * method with the command's params, logs failures, and logs modules that exceed their
 * timeOutInMills.
 */
package com.zj.uni.support.modules.control.command;

import android.os.Handler;
import android.os.Looper;

import com.zj.uni.support.modules.BaseModule;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.ModuleID;
import com.zj.uni.support.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 命令中心：模块和界面各自注册 命令id -> 方法 的表（CommandMapBuilder.register、ModuleManager），
 * exeCommand 把命令交给表中有该 id 的每个对象。
 * 模块在调用线程上执行；界面对象（非模块）在主线程上执行。
 */
public class CommandCenter {

    private static final String TAG = "CommandCenter";
    private static final CommandCenter mInstance = new CommandCenter();

    /**
     * Keyed by the target object itself, so registering the same target again replaces its table;
     * LinkedHashMap keeps dispatch in registration order.
     */
    private final Map<Object, Map<CommandID, Method>> mCommandMaps = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static CommandCenter instance() {
        return mInstance;
    }

    public void registerCommandMap(Object target, Map<CommandID, Method> commandMap) {
        synchronized (mCommandMaps) {
            mCommandMaps.put(target, commandMap);
        }
    }

    public void unregisterCommandMap(Object target) {
        synchronized (mCommandMaps) {
            mCommandMaps.remove(target);
        }
    }

    public void exeCommand(Command command) {
        exeCommand(command, null);
    }

    /**
     * @param from 发出命令的模块；界面发出时为 null
     */
    public void exeCommand(final Command command, ModuleID from) {
        // Targets and methods are copied out so the lock is not held while handlers run, which
        // lets a handler register or unregister during dispatch without a
        // ConcurrentModificationException.
        List<Object> targets = new ArrayList<>();
        List<Method> methods = new ArrayList<>();
        synchronized (mCommandMaps) {
            for (Map.Entry<Object, Map<CommandID, Method>> entry : mCommandMaps.entrySet()) {
                Method method = entry.getValue().get(command.getId());
                if (method != null) {
                    targets.add(entry.getKey());
                    methods.add(method);
                }
            }
        }
        if (targets.isEmpty()) {
            LogUtils.e(TAG, "no receiver for " + command.getId() + (from == null ? "" : " from " + from));
            return;
        }
        for (int i = 0; i < targets.size(); i++) {
            final Object target = targets.get(i);
            final Method method = methods.get(i);
            // For example, a command issued on a worker thread reaches a module immediately on
            // that worker, while a UI target gets a posted Runnable and runs later on the main
            // thread.
            if (target instanceof BaseModule || Looper.myLooper() == Looper.getMainLooper()) {
                invoke(target, method, command);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(target, method, command);
                    }
                });
            }
        }
    }

    private void invoke(Object target, Method method, Command command) {
        // The check is needed because posted calls run later, and a target may have been
        // unregistered in between.
        synchronized (mCommandMaps) {
            // 已注销的界面不再接收
            if (!mCommandMaps.containsKey(target)) {
                return;
            }
        }
        long start = System.currentTimeMillis();
        try {
            // The params go to Method.invoke; if they do not match the method's parameters, invoke
            // throws and the second catch logs it.
            method.invoke(target, command.getParams());
        } catch (InvocationTargetException e) {
            LogUtils.e(TAG, command.getId() + " -> " + method.getName(), e.getCause());
        } catch (Exception e) {
            LogUtils.e(TAG, command.getId() + " -> " + method.getName(), e);
        }
        if (target instanceof BaseModule) {
            // The timing includes failed calls; for example, a 300 ms call against a 200 ms budget
            // logs "took 300ms".
            long cost = System.currentTimeMillis() - start;
            if (cost > ((BaseModule) target).timeOutInMills()) {
                LogUtils.e(TAG, command.getId() + " took " + cost + "ms");
            }
        }
    }
}
