/*
 * Declares one callback with no arguments, so implementers receive no data with the request.
 */
package com.zj.uni.fragment.dialog;

/**
 * 网页弹窗通知宿主显示活动入口。
 */
public interface IShowHuodongInterface {
    void onShowHuodongView();
}
