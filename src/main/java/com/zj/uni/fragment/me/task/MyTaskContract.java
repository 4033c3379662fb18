/*
 * Pairs the task screen's view and presenter: the presenter loads the header and task list and
 * claims task or daily-activity rewards, then reports each result through the matching View
 * success method.
 */
package com.zj.uni.fragment.me.task;

import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.data.TaskHeadBoxItemBean;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.LongResultBean;
import com.zj.uni.support.result.TaskHeadResult;
import com.zj.uni.support.result.TaskListResult;

public class MyTaskContract {

    interface View extends BaseView {

        void getTaskHeadSuccess(TaskHeadResult result);

        void getTaskListSuccess(TaskListResult result);

        void getRewardTaskSuccess(TaskBean taskBean);

        /**
         * The claimed box item comes back with the result, so the view can build the reward dialog
         * from the box item's own fields.
         */
        void taskDayActiveRewardGetSuccess(LongResultBean longResultBean, TaskHeadBoxItemBean taskHeadBoxItemBean);

    }

    interface Presenter {
        void getTaskHead();

        void getTaskList();

        void getRewardTask(TaskBean taskBean);

        void taskDayActiveRewardGet(int position, TaskHeadBoxItemBean taskHeadBoxItemBean);
    }
}
