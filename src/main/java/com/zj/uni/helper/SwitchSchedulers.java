package com.zj.uni.helper;

import com.zj.uni.support.mvp.BaseView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程执行，结果回到主线程（或留在 io 线程）。
 */
public class SwitchSchedulers {

    public static <T> ObservableTransformer<T, T> toMainThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> toIoThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Same as toMainThread, and bound to the view's lifecycle, so the result is dropped once the
     * view is gone.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(BaseView view) {
        return upstream -> upstream.compose(view.<T>bindToLife())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void unsubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
