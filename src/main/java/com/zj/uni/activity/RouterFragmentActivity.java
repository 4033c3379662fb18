/*
 * Generic host Activity. The static starters pack a fragment class name, an Object[] of parameters
 * and a status-bar flag into an Intent, and initEventAndData rebuilds the fragment by reflection
 * and loads it as the root; the flag picks the ImmersionBar setup. Results of activities started
 * from here go to whichever fragment is on top, except results of requests a fragment started
 * itself.
 */
package com.zj.uni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 路由 Activity：承载传入的 Fragment 类，并把参数交给它（Fragment 的 mParameters）。
 * transparentStatusBar 为 true 时页面延伸到状态栏下（页面自己 offsetStatusView）。
 * 本页的 startActivityForResult 结果，转交栈顶 Fragment 的 onFragmentResult；根 Fragment 出栈时
 * 用 setFragmentResult 设置的结果作为本 Activity 的结果返回。
 */
public class RouterFragmentActivity extends BaseActivity {
    /**
     * Extra keys shared by newIntent and the reads in this class; the args key is reused inside
     * the fragment's Bundle.
     */
    private static final String EXTRA_FRAGMENT_CLASS = "fragment_class";
    private static final String EXTRA_FRAGMENT_ARGS = "fragment_args";
    private static final String EXTRA_TRANSPARENT_STATUS_BAR = "transparent_status_bar";

    public static void start(Context context, Class<?> fragmentClass, Object... params) {
        start(context, false, fragmentClass, params);
    }

    public static void start(Context context, boolean transparentStatusBar, Class<?> fragmentClass, Object... params) {
        Intent intent = newIntent(context, transparentStatusBar, fragmentClass, params);
        // Starting an Activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode, boolean transparentStatusBar, Class<?> fragmentClass, Object... params) {
        // The result returns to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(newIntent(activity, transparentStatusBar, fragmentClass, params), requestCode);
    }

    private static Intent newIntent(Context context, boolean transparentStatusBar, Class<?> fragmentClass, Object... params) {
        Intent intent = new Intent(context, RouterFragmentActivity.class);
        // Only the class name travels; it is resolved again with Class.forName when the page is
        // built.
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        // Null params become an empty array, so the fragment always receives an array; each
        // element must be Serializable for the Intent to be sent.
        intent.putExtra(EXTRA_FRAGMENT_ARGS, params == null ? new Object[0] : params);
        intent.putExtra(EXTRA_TRANSPARENT_STATUS_BAR, transparentStatusBar);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        // Only a container is needed, the same one MainActivity uses.
        return R.layout.activity_main;
    }

    @Override
    protected void initImmersionBar() {
        if (getIntent().getBooleanExtra(EXTRA_TRANSPARENT_STATUS_BAR, false)) {
            super.initImmersionBar();
        } else {
            // Non-transparent pages get a white status bar with dark icons, and keyboard handling
            // is enabled.
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarColorInt(Color.WHITE)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .init();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // After a restore the FragmentManager has put the fragments back.
        if (getTopFragment() != null) {
            return;
        }
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        SupportFragment fragment;
        try {
            // The class needs an accessible no-argument constructor and must be a SupportFragment.
            // A missing name, an unknown class or a wrong type all end in IllegalArgumentException
            // naming the class.
            fragment = (SupportFragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("Cannot open fragment " + className, e);
        }
        Bundle args = new Bundle();
        // The parameter array goes into the fragment's Bundle under the same key it had in the
        // Intent.
        args.putSerializable(EXTRA_FRAGMENT_ARGS, getIntent().getSerializableExtra(EXTRA_FRAGMENT_ARGS));
        fragment.setArguments(args);
        loadRootFragment(R.id.fl_container, fragment);
    }

    /**
     * A result of an activity this page started itself (a photo picker, the camera, ...) goes to
     * the fragment on top, with a picked item's uri under "intentUri".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so results of requests a fragment started reach that fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment made itself carry its index in the high bits and went to it above.
        if ((requestCode >> 16) != 0) {
            // For example, 0x10005 shifts to 1 and is skipped here, while a plain requestCode of 5
            // shifts to 0 and is forwarded.
            return;
        }
        SupportFragment top = getTopFragment();
        // With no fragment on top, the result is dropped.
        if (top != null) {
            Bundle bundle = new Bundle();
            // Without data the fragment still gets the call, with an empty bundle and a null
            // Intent.
            if (data != null) {
                if (data.getExtras() != null) {
                    bundle.putAll(data.getExtras());
                }
                if (data.getData() != null) {
                    // Written after the extras, so it replaces any "intentUri" the extras already
                    // held.
                    bundle.putString("intentUri", data.getData().toString());
                }
            }
            top.onFragmentResult(requestCode, resultCode, bundle, data);
        }
    }
}
