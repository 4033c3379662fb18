/*
 * Hosts a one-tab friend screen: a ViewPager whose only page is a nearby-users list, with a
 * sliding tab strip kept in step with it.
 */
package com.zj.uni.fragment.friend;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.live.LiveListViewPagerAdapter;
import com.zj.uni.fragment.message.near.NearUsersFragment;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @描述 朋友
 */

public class FriendFragment extends MVPBaseFragment<FriendContract.View, FriendPresenter> implements FriendContract.View {
    //ViewPager和SlidingTabLayout的选中下标
    public static final int FIRST = 0;
    private LiveListViewPagerAdapter mAdapter;

    /**
     * Tab titles; its length fixes the size of mFragments, so each title needs a matching fragment
     * at the same index.
     */
    private String[] mTabs = {"附近"};
    private SupportFragment[] mFragments = new SupportFragment[mTabs.length];

    /**
     * Neither view is assigned in this class; both must be set before initEventAndData runs, or
     * setAdapter throws.
     */
    public SlidingTabLayout tabLayout;
    public ViewPager mViewPager;

    public static FriendFragment newInstance() {
        Bundle args = new Bundle();
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        // A fresh start creates the child; after a restore the already-restored child is looked
        // up, so no second copy is added.
        if (savedInstanceState == null) {
            mFragments[FIRST] = NearUsersFragment.newInstance(true);
        } else {
            mFragments[FIRST] = findChildFragment(NearUsersFragment.class);
        }
        mAdapter = new LiveListViewPagerAdapter(getChildFragmentManager(), mTabs, mFragments);
        mViewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(mViewPager);

        tabLayout.setCurrentTab(FIRST);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_friend;
    }
}
