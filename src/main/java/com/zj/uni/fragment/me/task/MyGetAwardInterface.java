/*
 * Callback through which a task row asks its host to claim that task's reward.
 */
package com.zj.uni.fragment.me.task;

import com.zj.uni.support.data.TaskBean;

public interface MyGetAwardInterface {
    void getAward(TaskBean taskBean);
}
