/*
 * Lists commands passed between modules. Each constant is tagged with the ModuleID it belongs to,
 * a CommandType of TO_MODULE or FROM_MODULE, and the classes of the parameters it carries. The
 * constructor stores these once per constant and the getters expose them unchanged.
 */
package com.zj.uni.support.modules;

import com.amap.api.location.AMapLocation;
import com.zj.uni.support.modules.control.command.CommandType;

public enum CommandID {
    REQUEST_SENSITIVE_WORD(ModuleID.GLOBAL,CommandType.TO_MODULE),
    REQUEST_PROPERTIES(ModuleID.GLOBAL,CommandType.TO_MODULE),
    REQUEST_LAUNCH_IMAGE(ModuleID.GLOBAL,CommandType.TO_MODULE),
    CONNECT_TC_IM(ModuleID.GLOBAL,CommandType.TO_MODULE),
    LOCATION(ModuleID.GLOBAL,CommandType.TO_MODULE),
    /**
     * Declares a single AMapLocation parameter; constants that list no classes carry an empty
     * parameter array.
     */
    LOCATION_SUCCESS(ModuleID.GLOBAL,CommandType.FROM_MODULE, AMapLocation.class),
    LOCATION_FAIL(ModuleID.GLOBAL,CommandType.FROM_MODULE),
    DISSCONNECT_TC_IM(ModuleID.GLOBAL,CommandType.TO_MODULE),
    INIT_GIFTS_AND_SAVE_PICS(ModuleID.SHOP,CommandType.TO_MODULE),
    INIT_GUARD_GIFTS_AND_SAVE_PICS(ModuleID.SHOP,CommandType.TO_MODULE),
    INIT_GOLD_GIFTS_AND_SAVE_PICS(ModuleID.SHOP,CommandType.TO_MODULE),
    INIT_PACK_GIFTS_AND_SAVE_PICS(ModuleID.SHOP,CommandType.TO_MODULE),
    /**
     * Boolean is the single parameter type both here and for REQUEST_MEDAL_IMAGE.
     */
    REQUEST_SIGN_RECORD(ModuleID.USER_SYSTEM,CommandType.TO_MODULE, Boolean.class),
    REQUEST_SIGN_RECORD_FINISH(ModuleID.USER_SYSTEM,CommandType.FROM_MODULE),
    REQUEST_TASK_LIST(ModuleID.USER_SYSTEM,CommandType.TO_MODULE),
    REQUEST_MEDAL_IMAGE(ModuleID.GLOBAL,CommandType.TO_MODULE, Boolean.class),
    REQUEST_GET_GROUP_HISTORY_CONTROL(ModuleID.GLOBAL,CommandType.TO_MODULE);

    private CommandType mCommandType;
    private Class[] mParamTypes;
    private ModuleID mModuleID;

    /**
     * Runs once per constant when the enum loads. A constant listing no classes receives a
     * zero-length array, never null.
     */
    private CommandID(ModuleID moduleID,CommandType type, Class<?>... paramTypes) {
        assertParamTypeNotArray(paramTypes);
        this.mCommandType = type;
        // Cloning gives each constant its own array, separate from the varargs array built for the
        // call; getParamTypes returns this stored array.
        this.mParamTypes = paramTypes.clone();
        mModuleID = moduleID;
    }

    private void assertParamTypeNotArray(Class<?>... paramTypes) {
        //TODO 校验Class中是否有数组类型。
    }

    public ModuleID getModuleID() {
        return mModuleID;
    }

    public CommandType getCommandType() {
        return mCommandType;
    }

    public Class[] getParamTypes() {
        return mParamTypes;
    }
}
