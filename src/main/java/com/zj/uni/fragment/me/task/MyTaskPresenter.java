package com.zj.uni.fragment.me.task;

import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.data.TaskHeadBoxItemBean;
import com.zj.uni.support.mvp.BasePresenterImpl;

/**
 * Every contract method is empty here, so clicks on the reward boxes currently trigger no request.
 */
public class MyTaskPresenter extends BasePresenterImpl<MyTaskContract.View> implements MyTaskContract.Presenter {

    @Override
    public void getTaskList() {

    }

    @Override
    public void getTaskHead() {

    }

    @Override
    public void getRewardTask(TaskBean taskbean) {

    }

    @Override
    public void taskDayActiveRewardGet(int rewardStep, TaskHeadBoxItemBean bean) {

    }
}
