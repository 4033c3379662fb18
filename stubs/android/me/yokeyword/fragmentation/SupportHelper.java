package me.yokeyword.fragmentation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fragmentation's SupportHelper: the soft-keyboard helpers the app calls, and the
 * fragment stack kept on the AndroidX FragmentManager. A stack is the SupportFragments added to one
 * container of one FragmentManager, in the order they were added; the one on top is shown, the
 * others hidden.
 */
public class SupportHelper {
    static final String ARG_CONTAINER = "fragmentation_arg_container";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SupportHelper() {
    }

    public static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The fragments of the stack in the given container, bottom first.
     */
    static List<SupportFragment> stack(FragmentManager fm, int containerId) {
        List<SupportFragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.isAdded() && !f.isRemoving()
                    && f.getArguments() != null && f.getArguments().getInt(ARG_CONTAINER, 0) == containerId
                    && containerId != 0) {
                list.add((SupportFragment) f);
            }
        }
        return list;
    }

    public static SupportFragment getTopFragment(FragmentManager fm) {
        SupportFragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.isAdded() && !f.isRemoving()
                    && f.getArguments() != null && f.getArguments().getInt(ARG_CONTAINER, 0) != 0) {
                top = (SupportFragment) f;
            }
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T findFragment(Class<T> cls, FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.getClass().getName().equals(cls.getName()) && !f.isRemoving()) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * Adds a fragment on top of the stack of a container, hiding the one below.
     */
    static void push(FragmentManager fm, int containerId, SupportFragment to) {
        if (to.getArguments() == null) {
            to.setArguments(new android.os.Bundle());
        }
        to.getArguments().putInt(ARG_CONTAINER, containerId);
        List<SupportFragment> stack = stack(fm, containerId);
        // No addToBackStack and no animations here, unlike the library's start, so the system back
        // key reaches these fragments only through SupportActivity.onBackPressedSupport.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, to, to.getClass().getName());
        if (!stack.isEmpty()) {
            ft.hide(stack.get(stack.size() - 1));
        }
        commit(ft);
    }

    /**
     * Leaves the lowest keep fragments of the stack of from, removing the rest and showing the new
     * top. A fragment started for a result hands its result to the fragment that started it. Popping
     * the root of the activity's stack finishes the activity, passing on a result the root fragment
     * set (a fragment shown over the whole content is just removed).
     */
    static void popTo(SupportFragment from, int keep) {
        FragmentManager fm = from.getParentFragmentManager();
        int containerId = from.getArguments().getInt(ARG_CONTAINER);
        List<SupportFragment> stack = stack(fm, containerId);
        FragmentActivity activity = from.getActivity();
        // Finishing the activity and turning the root fragment's result into the activity's result
        // are steps of this stub alone; the library's popTo does neither.
        if (keep <= 0 && from.getParentFragment() == null && containerId != android.R.id.content && activity != null) {
            SupportFragment root = stack.isEmpty() ? from : stack.get(0);
            if (root.mHasResult) {
                activity.setResult(root.mResultCode, root.mResultData == null ? null : new Intent().putExtras(root.mResultData));
            }
            activity.finish();
            return;
        }
        keep = Math.max(keep, 0);
        if (keep >= stack.size()) {
            return;
        }
        final List<SupportFragment> removed = new ArrayList<>(stack.subList(keep, stack.size()));
        FragmentTransaction ft = fm.beginTransaction();
        for (SupportFragment f : removed) {
            ft.remove(f);
        }
        if (keep > 0) {
            ft.show(stack.get(keep - 1));
        }
        commit(ft);
        for (int i = removed.size() - 1; i >= 0; i--) {
            final SupportFragment f = removed.get(i);
            final SupportFragment target = f.mResultTarget;
            if (target != null && !removed.contains(target)) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target.isAdded()) {
                            target.onFragmentResult(f.mRequestCode, f.mResultCode, f.mResultData, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Back press: the visible children get it first, then the fragment itself.
     */
    static boolean dispatchBackPressed(SupportFragment fragment) {
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && ((SupportFragment) child).isSupportVisible()
                        && dispatchBackPressed((SupportFragment) child)) {
                    return true;
                }
            }
        }
        return fragment.onBackPressedSupport();
    }

    /**
     * Runs the transaction at once when the manager is free, else queues it like commit().
     */
    static void commit(FragmentTransaction ft) {
        try {
            ft.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            ft.commitAllowingStateLoss();
        }
    }
}
