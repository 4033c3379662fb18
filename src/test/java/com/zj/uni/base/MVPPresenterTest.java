/*
 * Opens an MVP fragment through RouterFragmentActivity and checks the presenter's link to it
 * before and after the activity is destroyed. The fragment starts a request that never ends as
 * soon as it is set up. The presenter keeps that request's Disposable and notes when
 * clearDisposables is called. Destroying the activity must null the presenter's view, call
 * clearDisposables and dispose the request.
 */
package com.zj.uni.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.mvp.BaseView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * An MVP screen gets the presenter its class names, attached to it; when the screen is destroyed
 * the presenter lets go of it and its pending request is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MVPPresenterTest {

    public interface CountView extends BaseView {
    }

    /**
     * Keeps the request's Disposable and a flag, so the test can see what happened to them at
     * teardown.
     */
    public static class CountPresenter extends BasePresenterImpl<CountView> {
        Disposable request;
        boolean cleared;

        void load(Observable<Long> source) {
            request = source.compose(SwitchSchedulers.applySchedulers(view)).subscribe();
        }

        CountView view() {
            return view;
        }

        /**
         * Overridden only to record that the base class called it during teardown.
         */
        @Override
        public void clearDisposables() {
            cleared = true;
        }
    }

    public static class CountFragment extends MVPBaseFragment<CountView, CountPresenter> implements CountView {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_main;
        }

        @Override
        protected void initEventAndData(Bundle savedInstanceState) {
            // Observable.never keeps the request pending for as long as it lives, so only disposal
            // can end it.
            presenter.load(Observable.never());
        }

        CountPresenter presenter() {
            return presenter;
        }
    }

    @Before
    public void runRequestsInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void presenterIsDetachedFromADestroyedView() {
        Application app = RuntimeEnvironment.getApplication();
        RouterFragmentActivity.start(app, CountFragment.class);
        ActivityController<RouterFragmentActivity> controller =
                Robolectric.buildActivity(RouterFragmentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CountFragment fragment = (CountFragment) controller.get().getTopFragment();
        CountPresenter presenter = fragment.presenter();
        // The presenter's view is the fragment itself, set before initEventAndData ran.
        assertSame(fragment, presenter.view());

        // Drives the activity through pause, stop and destroy, so the fragment's own teardown
        // runs.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(presenter.view());
        assertTrue(presenter.cleared);
        // Disposal is checked on the request itself, since the overridden clearDisposables does
        // nothing with it.
        assertTrue(presenter.request.isDisposed());
    }
}
