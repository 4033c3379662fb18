/*
 * Hosts a two-tab pager whose pages are the FollowAllDetailsFragment list and the FollowerFragment
 * list, with tab titles kept in the same order as the pages. The page list and adapter are built
 * once and reused if initialization runs again, and the adapter never removes pages, so each tab
 * keeps its state. An optional first launch parameter picks the tab shown first.
 */
package com.zj.uni.fragment.follower;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.live.childs.FollowAllDetailsFragment;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 关注列表 + 粉丝列表
 */

public class FollowerContainFragment extends BaseFragment {

    SlidingTabLayout tlTab;
    ViewPager followerContainVp;
    ImageView ivToolbarLeft;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private InnerPagerAdapter mViewPageAdapter;
    /**
     * Index of the first tab to show; it is cast straight from mParameters[0] to Integer, so
     * callers pass 0 or 1 as an Integer.
     */
    private int type = 0; //0 进来为关注 1 进来为粉丝

    @Override
    protected int getLayoutId() {
        return R.layout.layout_follower_contain_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (mParameters != null && mParameters.length > 0) {
            type = (Integer) mParameters[0];
        }
        String[] titleList = {"关注", "粉丝"};
        // Guarded so a second init does not append another copy of both pages, which would make
        // getCount return 4 while titles has only 2 entries.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(FollowAllDetailsFragment.newInstance());
            mFragmentList.add(FollowerFragment.newInstance());
        }
        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titleList);
        }

        followerContainVp.setAdapter(mViewPageAdapter);

        if (tlTab != null) {
            tlTab.setViewPager(followerContainVp);
        }
        // A limit of 2 keeps both pages attached while either one is shown.
        followerContainVp.setOffscreenPageLimit(2);
        //默认显示的页面
        followerContainVp.setCurrentItem(type);
    }


    /**
     * Finishes the whole host activity, not just this fragment.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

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

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment = fragments.get(position);
            return fragment;
        }

        /**
         * Left empty so a page fragment is not detached when it leaves the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {//页面不销毁
        }

        /**
         * POSITION_NONE tells the pager to treat every page as changed whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
