/*
 * Hosts the invitation detail screen as a two-tab pager, and each tab is an
 * InviteIncomeFragmentNew created with list type 0 or 1. initEventAndData builds the fragment list
 * and adapter once. Each time it runs, it binds them again to the ViewPager and the
 * SlidingTabLayout and opens the tab given by mListType.
 */
package com.zj.uni.fragment.income.invite;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteIncomeFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    private InnerPagerAdapter mViewPageAdapter;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private int mListType = 0;
    private boolean isFirst = true;


    public InviteIncomeFragment() {
    }

    public static InviteIncomeFragment newInstance() {
        Bundle bundle = new Bundle();
        InviteIncomeFragment fragment = new InviteIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBarTitle.setText("邀请详情");
        String[] titles=new String[]{"今日邀请","累计邀请"};
        // The size and null guards stop repeated initEventAndData calls from adding duplicate tabs
        // or replacing the adapter. Tab order must match the titles array, because getPageTitle
        // indexes it by position.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(InviteIncomeFragmentNew.newInstance(0));
            mFragmentList.add(InviteIncomeFragmentNew.newInstance(1));
        }
        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        }

        mViewPager.setAdapter(mViewPageAdapter);
        // The tab strip is optional, and the pager works without it.
        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }

        // A limit of 1 keeps the neighbouring page alive, so with two tabs both stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(mListType);

        offsetStatusView(R.id.appbar);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_income_new;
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
            return fragments.get(position);
        }

        /**
         * Left empty, so pages leaving the offscreen window are not detached and the fragments in
         * the list stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
         * keeping cached positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
