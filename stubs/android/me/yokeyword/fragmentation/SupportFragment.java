package me.yokeyword.fragmentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Stand-in for Fragmentation's SupportFragment, on the AndroidX Fragment: start / startForResult /
 * pop / popTo on a fragment stack (see SupportHelper), fragment results, back-press dispatch, and
 * the visibility callbacks (onSupportVisible / onSupportInvisible, onLazyInitView on the first
 * time visible, onEnterAnimationEnd once the view is up; there are no transition animations).
 */
public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    protected FragmentActivity _mActivity;

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    // Result record: who started this fragment for a result, and the result it set.
    SupportFragment mResultTarget;
    int mRequestCode;
    int mResultCode = RESULT_CANCELED;
    Bundle mResultData;
    boolean mHasResult;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted to the next main-loop pass, where the library waits for the end of the enter
        // animation, as no animation plays here; the check skips a fragment removed or whose view
        // went away in the meantime.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUserNow()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUserNow());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUserNow());
        }
    }

    private boolean isVisibleToUserNow() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        return parent instanceof SupportFragment ? ((SupportFragment) parent).isSupportVisible()
                : parent.isVisible() && parent.getUserVisibleHint();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            dispatchChildren(true);
        } else {
            dispatchChildren(false);
            onSupportInvisible();
        }
    }

    private void dispatchChildren(boolean visible) {
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                SupportFragment f = (SupportFragment) child;
                f.dispatchSupportVisible(visible && f.isResumed() && f.isVisibleToUserNow());
            }
        }
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * Back press reaching this fragment; true when handled here.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * The stack fragment that hosts this one: itself, or the nearest parent that was loaded or
     * started into a stack (a page in a ViewPager is not).
     */
    private SupportFragment stackFragment() {
        Fragment f = this;
        while (f != null) {
            if (f instanceof SupportFragment && f.getArguments() != null
                    && f.getArguments().getInt(SupportHelper.ARG_CONTAINER, 0) != 0) {
                return (SupportFragment) f;
            }
            f = f.getParentFragment();
        }
        return null;
    }

    public void start(SupportFragment toFragment) {
        SupportFragment host = stackFragment();
        if (host != null) {
            SupportHelper.push(host.getParentFragmentManager(),
                    host.getArguments().getInt(SupportHelper.ARG_CONTAINER), toFragment);
        } else if (getActivity() instanceof SupportActivity) {
            ((SupportActivity) getActivity()).start(toFragment);
        }
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /**
     * The result handed to the fragment that started this one for a result, once this one is
     * popped.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
        mHasResult = true;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
    }

    /**
     * Pops the top fragment of this fragment's stack.
     */
    public void pop() {
        // Removes the top fragment of its container directly, where the library pops the
        // FragmentManager's back stack; at the root of the activity's stack this finishes the
        // activity (see SupportHelper.popTo).
        SupportFragment host = stackFragment();
        if (host != null) {
            int size = SupportHelper.stack(host.getParentFragmentManager(),
                    host.getArguments().getInt(SupportHelper.ARG_CONTAINER)).size();
            SupportHelper.popTo(host, size - 1);
        }
    }

    /**
     * Pops the fragments above the last one of the given class, and that one too when
     * includeTargetFragment is set.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportFragment host = stackFragment();
        if (host == null) {
            return;
        }
        List<SupportFragment> stack = SupportHelper.stack(host.getParentFragmentManager(),
                host.getArguments().getInt(SupportHelper.ARG_CONTAINER));
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass().getName().equals(targetFragmentClass.getName())) {
                SupportHelper.popTo(host, includeTargetFragment ? i : i + 1);
                return;
            }
        }
    }

    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(fragmentClass, getChildFragmentManager());
    }

    public void hideSoftInput() {
        View view = getView();
        if (view == null && _mActivity != null) {
            view = _mActivity.getWindow().getDecorView();
        }
        SupportHelper.hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }
}
