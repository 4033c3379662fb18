/*
 * Creates a fragment's presenter from the presenter type argument of its class, attaches the
 * fragment as the view in onCreate and detaches it in onDestroy, so the presenter's view reference
 * lives only between those two callbacks.
 */
package com.zj.uni.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zj.uni.support.mvp.BasePresenter;
import com.zj.uni.support.mvp.BaseView;

/**
 * MVP Fragment 基类：按类声明的 Presenter 类型创建 presenter，创建时绑定 View，销毁时解绑。
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment implements BaseView {
    protected T presenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Attached before the subclass's onCreate code, which may already use it.
        presenter = Presenters.create(getClass());
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public <R> LifecycleTransformer<R> bindToLife() {
        // Exposes the base fragment's bindToLifecycle through the BaseView contract, so Rx streams
        // can be tied to this fragment's lifecycle.
        return bindToLifecycle();
    }
}
