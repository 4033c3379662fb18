package com.zj.uni.support.mvp;

/**
 *  P层基类
 */
public interface BasePresenter<V extends BaseView> {

    /**
     * view 与 presenter 绑定
     */
    void attachView(V mvpView);

    /**
     * 释放资源
     */
    void detachView();
}
