package com.zj.uni.fragment.me.task;

/**
 * 任务列表的根区块。MyTaskFragment 只创建它，不把它加入列表，也不调用它的任何方法。
 */
public class TaskRootAdapter {
}
