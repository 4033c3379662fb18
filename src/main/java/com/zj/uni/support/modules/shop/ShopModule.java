/*
 * Registers four shop commands and refreshes the pack gift list for one of them. onLoadCommandMap
 * pairs each CommandID with a method name. initPackGiftsAndSavePics requests the list on the IO
 * scheduler, tags it, stores it in Cache and posts it on the default EventBus.
 */
package com.zj.uni.support.modules.shop;

import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.modules.BaseModule;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.ModuleID;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.storage.cache.Cache;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.Map;

public class ShopModule extends BaseModule {
    public static final String TAG = "ShopModule";

    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        // Method names are plain strings here, and the hook may throw NoSuchMethodException.
        // Renaming a public init method without changing its string can break loading.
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

    /**
     * 重新获取背包礼物：缓存为类型 3，并通知打开着的礼物面板
     */
    public void initPackGiftsAndSavePics(){
        // No observeOn follows, so this code never moves onSuccess onto the main thread.
        DefaultRetrofitAPI.api().requestPackGiftList().subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<GiftListResult>() {
                    @Override
                    public void onSuccess(GiftListResult result) {
                        // The tag is set before caching and posting, so both see 3. A freshly
                        // parsed GiftListResult starts at 0.
                        result.setGiftType(3);
                        Cache.addGiftList(result);
                        EventBus.getDefault().post(result);
                    }
                });
    }

    /**
     * Returns a fixed 3750 for the base timeout hook, the same value UserSystemModule returns.
     */
    @Override
    public long timeOutInMills() {
        return 3750L;
    }
}
