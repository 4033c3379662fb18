/*
 * Adds no behaviour to TaskTitleTextAdapter; the constructor passes title and isDialog straight
 * through.
 */
package com.zj.uni.fragment.discover.adapter;

import com.zj.uni.fragment.me.task.TaskTitleTextAdapter;

/**
 * 单行标题的 vlayout 区块；与任务页的标题区块相同（isDialog 为 true 时使用弹窗样式）。
 */
public class SingleTextTitleAdapter extends TaskTitleTextAdapter {

    public SingleTextTitleAdapter(String title, boolean isDialog) {
        super(title, isDialog);
    }
}
