/*
 * Pairs the task dialog's view callbacks with the presenter requests behind them: loading the task
 * list and claiming one task's reward.
 */
package com.zj.uni.liteav.optimal.dialog.mission;

import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.TaskListResult;

public class MissionDialogContract {

    interface View extends BaseView {

        void getTaskListSuccess(TaskListResult taskListResult);

        void getRewardTaskSuccess(TaskBean taskbean);
    }

    interface Presenter {

        void getTaskList();

        void getRewardTask(TaskBean taskbean);


    }
}
