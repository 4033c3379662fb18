package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for Fragmentation's SupportActivity: an AppCompatActivity that loads a root
 * SupportFragment into a container, starts fragments on top of the stack, and sends back presses
 * to the top fragment first, popping the stack (or finishing at its root) when none handles it.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        // A fragment restored by the FragmentManager is already in place.
        if (!toFragment.isAdded()) {
            SupportHelper.push(getSupportFragmentManager(), containerId, toFragment);
        }
    }

    /**
     * Starts a fragment on the top fragment's stack, or over the whole content when no fragment
     * was loaded.
     */
    public void start(SupportFragment toFragment) {
        SupportFragment top = getTopFragment();
        if (top != null) {
            top.start(toFragment);
        } else {
            SupportHelper.push(getSupportFragmentManager(), android.R.id.content, toFragment);
        }
    }

    public SupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(fragmentClass, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Here this also dispatches to the fragments, and pop() finishes at the root; the library's
     * only pops while over one back-stack entry exists, else finishes.
     */
    public void onBackPressedSupport() {
        SupportFragment top = getTopFragment();
        if (top == null) {
            finish();
        } else if (!SupportHelper.dispatchBackPressed(top)) {
            top.pop();
        }
    }
}
