/*
 * Gives every activity the same onCreate order: lifecycle CREATE, layout, view binding, status
 * bar, optional EventBus registration, then the subclass's initEventAndData, so subclass setup can
 * use bound views and the bar. Each lifecycle callback pushes its event into one BehaviorSubject,
 * which backs the three LifecycleProvider methods that Rx requests use to stop at a chosen event.
 * onDestroy undoes the registration, the binding and the bar.
 */
package com.zj.uni.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.zj.uni.utils.dialog.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类：设置布局并绑定 ButterKnife，按 useEventBus() 注册 EventBus，沉浸式状态栏，
 * 加载进度框，以及供 Rx 请求绑定的生命周期。
 */
public abstract class BaseActivity extends SupportActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays the latest event, so a stream bound midway sees the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    protected ImmersionBar mImmersionBar;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-side events are emitted after the super call and end-side events before it, so
        // streams bound to PAUSE, STOP or DESTROY finish before the activity goes through that
        // step.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initImmersionBar();
        // Registering before initEventAndData lets the activity receive events posted while that
        // setup runs.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initEventAndData(savedInstanceState);
    }

    /**
     * 默认透明状态栏、深色状态栏字体，页面自己用 offsetStatusView 让出状态栏高度。
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    public ImmersionBar getmImmersionBar() {
        return mImmersionBar;
    }

    public Context getContext() {
        return this;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        ProgressDialog.getDefault().showTipDialog(this, msg);
    }

    public void hideProgressDialog() {
        ProgressDialog.getDefault().dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Checks the real registration instead of useEventBus, so unregister runs only for a
        // registered activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes only the Observable side, so callers can't push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends a stream at the event paired with the one current at bind time; for example, bound
        // after CREATE it ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
