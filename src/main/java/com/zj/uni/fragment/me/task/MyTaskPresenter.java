/*
 * Each method makes one request through DefaultRetrofitAPI, applies SwitchSchedulers built from
 * the current view, and on success calls back the matching view method. The task list and the
 * header info are loaded separately. The view receives the parsed result, except for claims, where
 * it also gets back the bean that was clicked so it can update that item. Only onSuccess is
 * overridden here, so these methods notify the view only on success.
 */
package com.zj.uni.fragment.me.task;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.data.TaskHeadBoxItemBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.GetTaskRewardResult;
import com.zj.uni.support.result.LongResultBean;
import com.zj.uni.support.result.TaskHeadResult;
import com.zj.uni.support.result.TaskListResult;

/**
 * Loads the task list and the active-reward header, and claims task and box rewards.
 */
public class MyTaskPresenter extends BasePresenterImpl<MyTaskContract.View> implements MyTaskContract.Presenter {

    @Override
    public void getTaskList() {
        DefaultRetrofitAPI.api().taskDayListInfo()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<TaskListResult>() {
                    @Override
                    public void onSuccess(TaskListResult result) {
                        view.getTaskListSuccess(result);
                    }
                });
    }

    @Override
    public void getTaskHead() {
        DefaultRetrofitAPI.api().taskDayActiveInfo()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<TaskHeadResult>() {
                    @Override
                    public void onSuccess(TaskHeadResult result) {
                        view.getTaskHeadSuccess(result);
                    }
                });
    }

    @Override
    public void getRewardTask(TaskBean taskbean) {
        // taskbean must not be null, because its id is read before the request is made.
        DefaultRetrofitAPI.api().getTaskReward(taskbean.getId())
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<GetTaskRewardResult>() {
                    @Override
                    public void onSuccess(GetTaskRewardResult result) {
                        // The response body is not used; the view gets back the clicked task so it
                        // can change that row's state.
                        view.getRewardTaskSuccess(taskbean);
                    }
                });
    }

    @Override
    public void taskDayActiveRewardGet(int rewardStep, TaskHeadBoxItemBean bean) {
        // rewardStep is the box number 1 to 3 sent by the header adapter; bean is passed through
        // so the view knows which box was claimed.
        DefaultRetrofitAPI.api().taskDayActiveRewardGet(rewardStep)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<LongResultBean>() {
                    @Override
                    public void onSuccess(LongResultBean result) {
                        view.taskDayActiveRewardGetSuccess(result, bean);
                    }
                });
    }
}
