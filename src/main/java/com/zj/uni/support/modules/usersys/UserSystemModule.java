package com.zj.uni.support.modules.usersys;

import com.zj.uni.support.modules.BaseModule;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.ModuleID;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Registers the sign-record and task-list commands for the user system module.
 */
public class UserSystemModule extends BaseModule {
    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        // Each name must match a public method on this class, or the lookup throws
        // NoSuchMethodException.
        CommandMapBuilder.from(this, commandMap)
                .build(CommandID.REQUEST_SIGN_RECORD,"requestSignRecord");
        CommandMapBuilder.from(this, commandMap)
                .build(CommandID.REQUEST_TASK_LIST,"requestTaskList");
    }

    @Override
    protected ModuleID id() {
        return ModuleID.USER_SYSTEM;
    }

    /**
     * Takes a boxed Boolean, so callers may pass null.
     */
    public void requestSignRecord(final Boolean delay){

    }

    public void requestTaskList(){

    }

    @Override
    public long timeOutInMills() {
        return 3750L;
    }
}
