/*
 * Used as a retryWhen handler: each upstream error either becomes a delayed signal that
 * resubscribes the source or is passed downstream as the final error.
 */
package com.zj.uni.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 给 retryWhen 用：请求出错后等 retryDelayMillis 毫秒再试，最多再试 maxRetries 次，
 * 用完后把最后一次的错误交给下游。
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * The count lives in the instance and is never reset, so one instance's maxRetries is spent
     * across everything it retries.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(throwable -> {
            // With maxRetries 3, errors one to three each wait and retry, and the fourth error is
            // emitted downstream.
            if (++retryCount <= maxRetries) {
                // The timer's single emission is what tells retryWhen to resubscribe.
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
