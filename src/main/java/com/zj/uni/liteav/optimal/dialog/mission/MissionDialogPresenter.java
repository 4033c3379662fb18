/*
 * Sends the task-list and reward-claim requests through the shared Retrofit API, with scheduler
 * switching tied to the attached view, and passes successful results back to that view. For a
 * claim, the view gets back the TaskBean it passed in, not the server's reward result.
 */
package com.zj.uni.liteav.optimal.dialog.mission;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.GetTaskRewardResult;
import com.zj.uni.support.result.TaskListResult;

public class MissionDialogPresenter extends BasePresenterImpl<MissionDialogContract.View> implements MissionDialogContract.Presenter {

    @Override
    public void getTaskList() {
        DefaultRetrofitAPI.api().taskDayListInfo().compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<TaskListResult>() {
            @Override
            public void onSuccess(TaskListResult taskListResult) {
                // The view may be detached by the time the response arrives, and then the result
                // is dropped.
                if (view != null) {
                    view.getTaskListSuccess(taskListResult);
                }
            }
        });
    }

    @Override
    public void getRewardTask(final TaskBean taskbean) {
        // taskbean must be non-null, since its id is read right away to build the request.
        DefaultRetrofitAPI.api().getTaskReward(taskbean.getId()).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<GetTaskRewardResult>() {
            @Override
            public void onSuccess(GetTaskRewardResult getTaskRewardResult) {
                if (view != null) {
                    view.getRewardTaskSuccess(taskbean);
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                super.onFailure(type, msg);
            }
        });
    }

}
