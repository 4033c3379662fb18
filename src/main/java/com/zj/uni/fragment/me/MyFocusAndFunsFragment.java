/*
 * Shows a two-tab screen that pages between the following list and the followers list, with a
 * sliding tab strip bound to the pager. The first launch parameter chooses which tab opens first.
 */
package com.zj.uni.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.follower.FollowerFragment;
import com.zj.uni.fragment.live.childs.FollowAllDetailsFragment;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的关注
 */
public class MyFocusAndFunsFragment extends BaseFragment {

    /**
     * These values double as page indices: 0 selects the first page (following) and 1 selects the
     * second (followers).
     */
    public static final int TYPE_FOCUS = 0;
    public static final int TYPE_FUNS = 1;

    SlidingTabLayout mTabLayout;
    ImageView ivToolbarLeft;
    ViewPager mViewPager;

    private InnerPagerAdapter mViewPageAdapter;
    private int type = TYPE_FOCUS;
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_focus_funs;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        initVp();
    }

    private void initVp() {
        if (mParameters != null && mParameters.length > 0) {
            // The first launch parameter must unbox to an int. For example, 1 opens the followers
            // tab, and with no parameters the type stays at its current value.
            type = (int) mParameters[0];
        }
        String[] tabTitles = {"关注", "粉丝"};
        mTabLayout.setVisibility(View.VISIBLE);
        // These guards stop a second initVp call from adding duplicate pages or building a second
        // adapter. The title order must match the fragment order.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(FollowAllDetailsFragment.newInstance());
            mFragmentList.add(FollowerFragment.newInstance());
        }
        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, tabTitles);
        }
        mViewPager.setAdapter(mViewPageAdapter);
        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }
        // A limit of 2 keeps both pages alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(type);
    }

    public void onViewClicked() {
        // Finishes the hosting activity, closing the whole screen.
        _mActivity.finish();
    }

    private void initToolbar() {
    }

    /**
     * The adapter holds the same list object as mFragmentList, so it always reads the current
     * pages.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public BaseFragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
