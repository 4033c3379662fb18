/*
 * Wraps Observable.interval as a periodic callback on the Android main thread.
 */
package com.zj.uni.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxTimerUtil {

    public interface IRxNext {
        void doNext(long number);
    }

    /**
     * 每隔 milliseconds 毫秒在主线程回调一次（第一次也在 milliseconds 之后），number 从 0 起。
     */
    public static Disposable intervalUserExp(long milliseconds, final IRxNext next) {
        // The ticks run until the returned Disposable is disposed, so callers must keep it and
        // dispose it to stop them.
        return Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    // A null callback still leaves the timer running. It just does nothing on each
                    // tick.
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }
}
