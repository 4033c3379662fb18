/*
 * Views give presenters their Context and an RxLifecycle transformer for binding streams.
 */
package com.zj.uni.support.mvp;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * V层基类
 */

public interface BaseView {
    Context getContext();
    <T> LifecycleTransformer<T> bindToLife();
}
