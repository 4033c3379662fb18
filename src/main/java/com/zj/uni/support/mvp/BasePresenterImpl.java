/*
 * Base presenter that stores the attached view and, on detach, runs clearDisposables before
 * nulling the view, so subclasses can still reach it while releasing their work.
 */
package com.zj.uni.support.mvp;

/**
 * P层基类实现：持有绑定的 View，解绑时先释放订阅再置空 view。
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    /**
     * The attached view; null before attachView and after detachView.
     */
    protected V view;

    @Override
    public void attachView(V mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        clearDisposables();
        this.view = null;
    }

    /**
     * Disposes the requests this presenter keeps; subclasses holding disposables override it.
     */
    public void clearDisposables() {
    }
}
