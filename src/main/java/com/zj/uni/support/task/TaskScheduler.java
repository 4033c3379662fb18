/*
 * Runs work on one shared cached thread pool of daemon threads and can hand a follow-up to the
 * main thread's handler after the background part ends.
 */
package com.zj.uni.support.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务：在共享线程池中执行，可在完成后回到主线程执行第二段。
 */
public class TaskScheduler {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The cached pool creates threads as needed and reuses idle ones; daemon threads do not keep
     * the process alive. Names are numbered TaskScheduler-1, TaskScheduler-2 and so on.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskScheduler-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * @param background 在后台线程执行
     * @param onMainThread background 完成后在主线程执行
     */
    public static void execute(final Runnable background, final Runnable onMainThread) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The finally block posts onMainThread even when background throws; the
                    // exception still propagates on the pool thread after the post.
                    background.run();
                } finally {
                    MAIN_HANDLER.post(onMainThread);
                }
            }
        });
    }
}
