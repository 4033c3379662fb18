/*
 * Registers two user-system commands and, for the task-list command, fetches the daily task list
 * and turns it into a SetTaskUnreadCountEvent. The event goes out on the default EventBus after
 * every successful response, including ones with no pending tasks.
 */
package com.zj.uni.support.modules.usersys;

import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.entity.SetTaskUnreadCountEvent;
import com.zj.uni.support.modules.BaseModule;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.ModuleID;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.support.result.TaskListResult;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.Map;

public class UserSystemModule extends BaseModule {
    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        // Each string must match a public method of this class, or loading may throw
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

    public void requestSignRecord(final Boolean delay){

    }

    /**
     * Fetches the task list and posts whether any task's reward is still to take (state not 3).
     */
    public void requestTaskList(){
        // Subscribed on the IO scheduler with no observeOn, so the post below happens on whatever
        // thread delivers onSuccess.
        DefaultRetrofitAPI.api().taskDayListInfo().subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<TaskListResult>() {
                    @Override
                    public void onSuccess(TaskListResult result) {
                        // Acts as a 0/1 flag, not a count. States 3, 1, 3 give 1, and 1, 2 also
                        // give 1. An all-3 list, an empty list or a null list gives 0, and an
                        // event is still posted.
                        int unread = 0;
                        if (result.getDataList() != null) {
                            for (TaskBean task : result.getDataList()) {
                                if (task.getState() != 3) {
                                    unread = 1;
                                }
                            }
                        }
                        EventBus.getDefault().post(new SetTaskUnreadCountEvent(unread));
                    }
                });
    }

    /**
     * Fixed 3750 for the base timeout hook, matching ShopModule.
     */
    @Override
    public long timeOutInMills() {
        return 3750L;
    }
}
