package com.zj.uni.support.modules.shop;

import com.zj.uni.support.modules.BaseModule;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.ModuleID;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Registers its shop commands with the module command map and caps each call at 3750 ms.
 */
public class ShopModule extends BaseModule {
    public static final String TAG = "ShopModule";

    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        // Each command name must match a public no-arg method on this class, or the lookup throws
        // NoSuchMethodException.
        CommandMapBuilder.from(this, commandMap)
                .build(CommandID.INIT_GIFTS_AND_SAVE_PICS,"initGiftsAndSavePics");
        CommandMapBuilder.from(this, commandMap)
                .build(CommandID.INIT_GUARD_GIFTS_AND_SAVE_PICS,"initGuardGiftsAndSavePics");
        CommandMapBuilder.from(this, commandMap)
                .build(CommandID.INIT_GOLD_GIFTS_AND_SAVE_PICS,"initGoldGiftsAndSavePics");
        CommandMapBuilder.from(this, commandMap)
                .build(CommandID.INIT_PACK_GIFTS_AND_SAVE_PICS,"initPackGiftsAndSavePics");
    }

    @Override
    protected ModuleID id() {
        return ModuleID.SHOP;
    }

    public void initGiftsAndSavePics(){
    }

    public void initGoldGiftsAndSavePics(){
    }

    public void initGuardGiftsAndSavePics(){
    }

    @Override
    public long timeOutInMills() {
        return 3750L;
    }
}
